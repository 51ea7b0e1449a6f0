// Stand-in for EaseUI (the EaseMob IM SDK's UI kit): the base activity of its chat screens.
package com.easemob.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
