/*
 * Reuses the agreement screen and overrides only getPage, so it loads the privacy-policy asset.
 */
package com.lanrilia.resume.ui.main.activity;

/**
 * 隐私政策
 */
public class PrivateFileWebActivity extends UserFileWebActivity {

    @Override
    protected String getPage() {
        return "privacy_policy.html";
    }
}
