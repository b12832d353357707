/*
 * Checks the generated binding for fragment_payment: inflating the real layout fills its fields
 * with the swipe refresh layout as root, and binding another layout fails by naming a missing
 * view.
 */
package com.renmenia.app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.LayoutInflater;

import com.renmenia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentPaymentBindingTest {
	@Test
	public void bindsTheRealLayoutAndRefusesOneWithoutItsViews() {
		LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(Activity.class).setup().get());
		FragmentPaymentBinding binding = FragmentPaymentBinding.inflate(inflater);
		assertSame(binding.getRoot(), binding.swipeRefreshLayout);
		// Field names are the layout ids in camel case, so iv_airtel becomes ivAirtel.
		assertEquals(R.id.iv_airtel, binding.ivAirtel.getId());
		assertSame(binding.seekBar, binding.getRoot().findViewById(R.id.seekBar));

		// bind checks the required views and throws once one is absent, and fragment_documents
		// lacks activeLoanView.
		NullPointerException missing = assertThrows(NullPointerException.class,
				() -> FragmentPaymentBinding.bind(inflater.inflate(R.layout.fragment_documents, null)));
		assertEquals("Missing required view with ID: com.renmenia.app:id/activeLoanView", missing.getMessage());
	}
}
