package com.renmenia.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.orhanobut.dialogplus.DialogPlus;
import com.renmenia.app.fragments.FragmentHomeNew;
import com.renmenia.app.fragments.FragmentPayment;

/** The launcher: a pager with the payment page (0) and the home page (1), opening on the home page. */
public class MainActivity extends AppCompatActivity {

	public static ViewPager viewPager;
	public static boolean is_from_home_page = false;
	public static String is_source = "";

	public DialogPlus currentDialogPlus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		viewPager = findViewById(R.id.viewPager);
		// Only the page on screen is resumed, so the payment page's onResume and onPause mark
		// entering and leaving it.
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@NonNull
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? new FragmentPayment() : new FragmentHomeNew();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		viewPager.setCurrentItem(1);
	}

	public void hideKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onBackPressed() {
		if (currentDialogPlus != null && currentDialogPlus.isShowing()) {
			currentDialogPlus.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	/** The payment page asks for CALL_PHONE through this activity, so the answer is handed on to it. */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof FragmentPayment) {
				fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}
}
