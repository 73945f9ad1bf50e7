// Stand-in for CleverTap Push Templates' TemplateRenderer (com.clevertap.android:push-templates, not served): the template values read from a push payload.
package com.clevertap.android.pushtemplates;

import android.content.Context;
import android.os.Bundle;

public class TemplateRenderer {
    private final String ptTitle;
    private final String ptMsg;
    private final String ptMsgSummary;
    private final String ptBg;
    private final String ptTitleClr;
    private final String ptMsgClr;

    /**
     * The context is unused and only these six strings are read, whereas the library's renderer
     * reads many more template keys.
     */
    public TemplateRenderer(Context context, Bundle extras) {
        ptTitle = extras.getString("pt_title");
        ptMsg = extras.getString("pt_msg");
        ptMsgSummary = extras.getString("pt_msg_summary");
        ptBg = extras.getString("pt_bg");
        ptTitleClr = extras.getString("pt_title_clr");
        ptMsgClr = extras.getString("pt_msg_clr");
    }

    public String getPt_title() {
        return ptTitle;
    }

    public String getPt_msg() {
        return ptMsg;
    }

    public String getPt_msg_summary() {
        return ptMsgSummary;
    }

    public String getPt_bg() {
        return ptBg;
    }

    public String getPt_title_clr() {
        return ptTitleClr;
    }

    public String getPt_msg_clr() {
        return ptMsgClr;
    }
}
