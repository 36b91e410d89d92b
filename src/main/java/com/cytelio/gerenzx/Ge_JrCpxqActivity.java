/*
 * A plain BaseActivity screen: a title from its label, and back closes it.
 */
package com.cytelio.gerenzx;

import com.cytelio.app.BaseActivity;

public class Ge_JrCpxqActivity extends BaseActivity {
}
