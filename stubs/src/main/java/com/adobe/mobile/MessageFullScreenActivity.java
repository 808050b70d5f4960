// Stand-in for the analytics vendor's SDK, which no registry here serves: its in-app message
// screen as a plain Activity.
package com.adobe.mobile;

import android.app.Activity;

public class MessageFullScreenActivity extends Activity {
}
