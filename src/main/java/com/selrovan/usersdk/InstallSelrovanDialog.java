/*
 * Untitled, non-cancelable prompt whose layout and install button are found by name through Res in
 * the host app's resources. The constructor sets the Res package name from the context;
 * installButton exists only after onCreate, which Dialog runs on the first show, so
 * setInstallListener must follow show().
 */
package com.selrovan.usersdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 安装应用汇提示对话框
 */
public class InstallSelrovanDialog extends Dialog {
	private TextView installButton;

	public InstallSelrovanDialog(Context context) {
		super(context);
		Res.setPkgName(context.getPackageName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);
		setContentView(Res.getValue("layout", "yyh_install_selrovan_framework"));

		installButton = findViewById(Res.getValue("id", "tv_btn_install_selrovan"));

	}

	public void setInstallListener(View.OnClickListener installListener) {
		installButton.setOnClickListener(installListener);
	}

}
