package com.selvirio.igoshow.model.data.asmackcompat;

import android.text.TextUtils;

/**
 * Keeps the raw JSON of a room message whose flag has no message class.
 */
public class UnparsedExtension extends BRDMessageExtension {

    private final String mJson;

    public UnparsedExtension(String json) {
        mJson = json;
    }

    @Override
    public String getContent() {
        return "<json_content>" + TextUtils.htmlEncode(mJson) + "</json_content>";
    }
}
