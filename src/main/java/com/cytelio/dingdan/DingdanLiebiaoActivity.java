/*
 * A plain BaseActivity screen: a title from its label, and back closes it.
 */
package com.cytelio.dingdan;

import com.cytelio.app.BaseActivity;

public class DingdanLiebiaoActivity extends BaseActivity {
}
