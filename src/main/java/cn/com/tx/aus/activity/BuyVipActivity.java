/*
 * Plain screen from PlainActivity: default layout, label title, back button.
 */
package cn.com.tx.aus.activity;

public class BuyVipActivity extends PlainActivity {
}
