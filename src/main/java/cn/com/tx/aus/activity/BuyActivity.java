/*
 * Simple title-bar screen using PlainActivity's default layout and back button.
 */
package cn.com.tx.aus.activity;

public class BuyActivity extends PlainActivity {
}
