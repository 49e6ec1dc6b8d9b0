/*
 * Shows a restriction or network-error page chosen by the integer extra forbidden_type, which is 2
 * when absent. Type 4 gets its own title, icon and message. Types 1 and 3 use the forbidden icon
 * with their own messages. Any other value, including the default 2, gets the general forbidden
 * tips. The title bar's close button gets a ForbiddenClickListener and its menu button is hidden.
 */
package com.zaltatro.android.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.tv.android.R;

public class ForbiddenActivity extends AbsBaseActivity {
    private View titleBar;
    private ImageView iconView;
    private TextView tipsText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forbidden_activity);
        titleBar=findViewById(R.id.common_title_bar);
        int type=getIntent().getIntExtra("forbidden_type", 2);
        String titleStr="";
        // Only type 4 gets the network-fault title; every other type, including the default, shows
        // the usage-restricted title.
        if (type==4) {
            titleStr="网络故障";
        } else {
            titleStr="使用受限";
        }
        ((TextView)findViewById(R.id.common_title_text)).setText(titleStr);
        ((TextView)findViewById(R.id.common_title_text)).setTextColor(Color.WHITE);
        findViewById(R.id.common_title_colse_button).setOnClickListener(new ForbiddenClickListener(this));
        findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);
        
        iconView=(ImageView)findViewById(R.id.forbidden_icon);
        tipsText=(TextView)findViewById(R.id.forbidden_tips);
        if(type==1){
            iconView.setImageResource(R.drawable.netservice_forbidden);
            tipsText.setText(R.string.forbidden_message);
        } else if (type == 3) {
            iconView.setImageResource(R.drawable.netservice_forbidden);
            tipsText.setText(R.string.forbidden_net_broken);
        } else if (type == 4) {
            iconView.setImageResource(R.drawable.icon_network_error);
            tipsText.setText(R.string.network_error_invalid);
        } else {
            iconView.setImageResource(R.drawable.netservice_forbidden);
            tipsText.setText(R.string.forbidden_tips);
        }
    }
    @Override
    protected void applySkinToFragments() {
        super.applySkinToFragments();
    }
}
