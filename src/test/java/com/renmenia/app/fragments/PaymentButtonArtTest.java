/*
 * Checks that with the Language preference set to fr_CD the payment page shows the French image on
 * the iv_airtel button. The test logs in, sets the language before MainActivity is built, and
 * waits for the image view to get a drawable. It then compares one pixel of the shown bitmap with
 * the same spot in the French and English resources.
 */
package com.renmenia.app.fragments;

import static com.renmenia.app.AppTestSupport.login;
import static com.renmenia.app.AppTestSupport.openPaymentPage;
import static com.renmenia.app.AppTestSupport.prefs;
import static com.renmenia.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.renmenia.app.MainActivity;
import com.renmenia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Decodes the art for real, in a sandbox of its own: so it starts no backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentButtonArtTest {
	@Test
	public void frenchLanguageLoadsTheFrenchButtonArt() throws Exception {
		login("LN1001");
		// The language is committed before the activity is built, so the page reads it when it
		// sets up.
		prefs().edit().putString("Language", "fr_CD").commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView airtel = openPaymentPage(activity).getView().findViewById(R.id.iv_airtel);
		// The image is set asynchronously, so the bitmap is read only once the drawable is
		// non-null.
		waitFor(() -> airtel.getDrawable() != null);
		Bitmap shown = ((BitmapDrawable) airtel.getDrawable()).getBitmap();
		Bitmap french = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ics_pay_via_airtel_2_fr);
		Bitmap english = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ics_icon_airtel);
		// The placeholders differ in shape, so an eighth in from the corner tells them apart.
		int corner = shown.getPixel(shown.getWidth() / 8, shown.getHeight() / 8);
		assertEquals(french.getPixel(french.getWidth() / 8, french.getHeight() / 8), corner);
		// Matching the French pixel could be chance, so the English one must also differ.
		assertNotEquals(english.getPixel(english.getWidth() / 8, english.getHeight() / 8), corner);
	}

}
