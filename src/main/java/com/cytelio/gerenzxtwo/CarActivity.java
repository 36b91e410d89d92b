/*
 * A plain BaseActivity screen: a title from its label, and back closes it.
 */
package com.cytelio.gerenzxtwo;

import com.cytelio.app.BaseActivity;

public class CarActivity extends BaseActivity {
}
