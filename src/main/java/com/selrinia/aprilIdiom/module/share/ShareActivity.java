/*
 * Shows the user's invite statistics and lets them share an invite poster. onCreate inflates the
 * layout, binds the views, starts the invite query and attaches the click handlers. The query
 * callback fills the count and gold text views later. Pressing share builds a link from the stored
 * share URL plus the user id, turns it into a QR code, draws it over a scaled background and
 * passes the poster to WxShareHelper. The close icon finishes the activity.
 */
package com.selrinia.aprilIdiom.module.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrinia.aprilIdiom.network.BaseCallback;
import com.selrinia.aprilIdiom.dto.InviterGoldAndStudentDTO;
import com.selrinia.aprilIdiom.dto.InviterGoldAndStudentInfo;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.common.DimenUtils;
import com.selrinia.aprilIdiom.common.SpUtils;
import com.selrinia.aprilIdiom.common.UserSession;
import com.selrinia.aprilIdiom.image.ImageUtils;
import com.selrinia.aprilIdiom.utils.qrcode.QrCodeUtils;
import com.selrinia.aprilIdiom.wechat.WxShareHelper;
import com.selrinia.idiomHouse.R;

import org.json.JSONException;

public class ShareActivity extends AppCompatActivity {
    private Button shareButton;
    private TextView goldValueView;
    private TextView inviteCountView;
    private ImageView closeView;

    /**
     * Both stay 0 until the invite query returns data and are displayed as they are if the
     * response has none.
     */
    private int inviteGold;
    private int inviteCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the layout_ attributes of the root view in the XML are
        // not applied.
        View layoutView = LayoutInflater.from(this).inflate(R.layout.activity_share, null);
        setContentView(layoutView);
        // Must run before loadInviteInfo, because the query callback writes to the text views
        // bound here.
        bindViews();
        loadInviteInfo();
        setupListeners();
    }

    private void bindViews() {
        shareButton = findViewById(R.id.btn_share_invite);
        goldValueView = findViewById(R.id.tv_share_invite_gold_value);
        inviteCountView = findViewById(R.id.tv_share_invite_user_number);
        closeView = findViewById(R.id.iv_share_return);
    }

    private void loadInviteInfo() {
        // The session user id must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException before any request is made.
        int userId = Integer.parseInt(UserSession.getUserId());
        IdiomCommonApi.inviterAndStudent(userId, new BaseCallback<InviterGoldAndStudentDTO>() {
            @Override
            public void onRequestSuccess(InviterGoldAndStudentDTO dto) throws JSONException {
                InviterGoldAndStudentInfo data = dto.data;
                if (data != null) {
                    // When data is present both counters are replaced; e.g. inviteCnt 3 and
                    // inviteGoldVal 150 display "3" and "150".
                    inviteCount = data.getInviteCnt();
                    inviteGold = dto.data.getInviteGoldVal();
                }
                // 无论有无数据，都更新 UI 显示
                inviteCountView.setText(String.valueOf(inviteCount));
                goldValueView.setText(String.valueOf(inviteGold));
            }
        });
    }

    private void setupListeners() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is appended straight after the stored share URL; e.g. a stored value
                // S and user id 42 give S followed by "42".
                String url = SpUtils.getSharedUrl() + UserSession.getUserId();
                // 1. 生成二维码
                Bitmap qrCode = QrCodeUtils.createQrCode(url);
                // 2. 解码背景图并缩放
                Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.share_new);
                // The target is 617 by 1110 dp converted to pixels, so the poster's pixel size
                // follows screen density.
                Bitmap bgScaled = ImageUtils.scaleBitmap(bg, DimenUtils.dpToPx(617f), DimenUtils.dpToPx(1110f));
                // 3. 叠加二维码
                Bitmap poster = ImageUtils.overlayBitmap(bgScaled, qrCode);
                // 4. 调用分享帮助类
                WxShareHelper shareHelper = new WxShareHelper();
                shareHelper.shareImage(poster);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
