/*
 * Shows a full-width dialog with the service agreement and privacy policy notice, which the user
 * can leave only through its cancel or confirm buttons. The constructor builds the whole dialog.
 * It blocks outside-touch and back-key dismissal, turns two parts of the notice into links that
 * open the agreement pages through HomeNavigator, and routes both buttons to onClick. A caller
 * registers an OnProtocolAndPrivacyDialogClickListener, and onClick dismisses the dialog and
 * reports which button was pressed.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mia.commons.util.UiUtils;
import com.selrinia.aprilIdiom.common.HomeNavigator;
import com.selrinia.idiomHouse.R;

public class ProtocolAndPrivacyDialog extends Dialog implements
        View.OnClickListener {
    public static final String USER_SERVER_AGREEMENT = "http://static.example/app/app_agreement/idiom_house_user_server_agreement.html";   //用户协议地址
    public static final String USER_PRIVATE_AGREEMENT = "http://static.example/app/app_agreement/idiom_house_private_agreement.html";         //隐私政策地址

    private OnProtocolAndPrivacyDialogClickListener mListener;

    public ProtocolAndPrivacyDialog(final Context context) {
        super(context, R.style.ShareDialog);
        super.setContentView(R.layout.protocol_privacy_dialog);

        setCanceledOnTouchOutside(false);
        // consume the back key so the dialog cannot be dismissed with it
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every back-key event, both down and up, and other keys
                // return false so they get default handling.
                return (KeyEvent.KEYCODE_BACK == keyCode);
            }
        });
        getWindow().getAttributes().width = UiUtils.getScreenWidth(context);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);


        TextView protocol = findViewById(R.id.protocol);
        // A transparent highlight keeps a tapped link from being painted in a highlight color, and
        // LinkMovementMethod is what delivers taps to the ClickableSpans.
        protocol.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        String tip = "您可阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。";
        SpannableString spannableString = new SpannableString(tip);
        // Span offsets index into tip and the end is exclusive: 4 to 10 covers 《服务协议》 with its
        // brackets and 11 to 17 covers 《隐私政策》. Editing the text means recomputing both ranges.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                HomeNavigator.openWebPage(context, USER_SERVER_AGREEMENT, "服务协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Links are drawn in green without the default underline.
                ds.setUnderlineText(false);
                ds.setColor(UiUtils.getColor(android.R.color.holo_green_light));
            }
        }, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                HomeNavigator.openWebPage(context, USER_PRIVATE_AGREEMENT, "隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(UiUtils.getColor(android.R.color.holo_green_light));
            }
        }, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setText(spannableString);
    }

    public void destroy() {
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is ignored and the dialog stays open, because dismiss is
        // only reached after this check.
        if (mListener == null) {
            return;
        }

        dismiss();
        if (v.getId() == R.id.cancel) {
            mListener.onCancel();
        } else {
            mListener.onAgree();
        }
    }

    public interface OnProtocolAndPrivacyDialogClickListener {
        void onCancel();

        void onAgree();
    }

    public void setOnProtocolAndPrivacyDialogClickListener(OnProtocolAndPrivacyDialogClickListener listener) {
        this.mListener = listener;
    }
}
