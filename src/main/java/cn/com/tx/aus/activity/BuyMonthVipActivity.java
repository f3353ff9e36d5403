/*
 * Plain screen: default layout, title from its label, back closes it.
 */
package cn.com.tx.aus.activity;

public class BuyMonthVipActivity extends PlainActivity {
}
