#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into target/aars, builds the resource apk and the R classes
# with Debian's aapt from src/main/res and the AARs' res and assets, gathers the AARs' classes in
# target/aar-classes for the class path, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
args=() packages=()
mkdir -p "$target/aar-classes"
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && mkdir "$aar" && (cd "$aar" && jar xf "../$(basename "$file")")
  (cd "$target/aar-classes" && jar xf "../aars/$(basename "$aar")/classes.jar")
  if [ -d "$aar/res" ]; then
    # aapt v1 can't read <id name="x"/>, which some AARs' values.xml carry.
    find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    args+=(-S "$aar/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
  if [ -d "$aar/assets" ]; then args+=(-A "$aar/assets"); fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.renmenia.app
EOF
