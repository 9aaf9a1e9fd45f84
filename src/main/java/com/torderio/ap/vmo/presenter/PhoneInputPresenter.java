/*
 * Builds the agreement sentence under the phone-number input by appending plain and styled pieces
 * to tvRegisterInfo, three of which are clickable links. Each link is an AgreementSpan holding a
 * type byte of 1, 2 or 3, which AppNavigator uses to open the matching agreement page. The text
 * view gets LinkMovementMethod so the spans receive taps, and removeHighlight clears the tint left
 * after a tap. setBinding must come first, and because the text is appended, calling
 * setupAgreementText twice repeats the sentence.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.FragmentInputPhoneNumberBinding;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.SpanableStringUtils;

public class PhoneInputPresenter extends VerifyCodePresenter {
    private FragmentInputPhoneNumberBinding binding;

    public PhoneInputPresenter(Context context) {
        super(context);
    }

    public void setBinding(FragmentInputPhoneNumberBinding binding) {
        this.binding = binding;
    }

    public void setupAgreementText() {
        // The leading text is appended without any span, so it keeps the view's own color.
        SpannableString spanableInfo = new SpannableString(context.getResources().getString(R.string.read_agreement));
        binding.tvRegisterInfo.append(spanableInfo);
        String agreement = context.getResources().getString(R.string.read_agreement_agreement);
        SpannableString spanableAgreement = new SpannableString(agreement);
        // Spanning the full length of the label makes the whole agreement label a single click
        // target.
        spanableAgreement.setSpan(new AgreementSpan(context, (byte) 1), 0, agreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvRegisterInfo.append(spanableAgreement);
        String and = context.getResources().getString(R.string.read_agreement_and);
        // The connecting words are colored with color_666666 and are not clickable.
        SpannableString spanableAnd = SpanableStringUtils.setColor(and, context.getResources().getColor(R.color.color_666666));
        binding.tvRegisterInfo.append(spanableAnd);
        String policy = context.getResources().getString(R.string.read_agreement_policy);
        SpannableString spanablePolicy = new SpannableString(policy);
        spanablePolicy.setSpan(new AgreementSpan(context, (byte) 2), 0, policy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps would never reach ClickableSpan.onClick.
        binding.tvRegisterInfo.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvRegisterInfo.append(spanablePolicy);
        String andmore = context.getResources().getString(R.string.read_agreement_and_more);
        SpannableString spanableAndMore = SpanableStringUtils.setColor(andmore, context.getResources().getColor(R.color.color_666666));
        binding.tvRegisterInfo.append(spanableAndMore);
        String customer_term = context.getResources().getString(R.string.read_agreement_customer_term);
        SpannableString spanableCustomerTerm = new SpannableString(customer_term);
        spanableCustomerTerm.setSpan(new AgreementSpan(context, (byte) 3), 0, customer_term.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvRegisterInfo.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvRegisterInfo.append(spanableCustomerTerm);
    }

    /**
     * Sets the highlight to transparent so the tapped link does not stay tinted after the click.
     */
    private void removeHighlight(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Draws linked text in the app theme color with no underline or shadow, and on tap opens the
     * agreement screen for its type.
     */
    private class AgreementSpan extends ClickableSpan {

        private Context context;
        private byte type;

        public AgreementSpan(Context context, byte type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            removeHighlight(widget);
            // The type is 1 for the agreement label, 2 for the policy label and 3 for the
            // customer-term label, as set in setupAgreementText.
            AppNavigator.gotoAgreementActivity(context, type);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.app_theme));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }
}
