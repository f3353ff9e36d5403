/*
 * Plain title-bar screen with PlainActivity's default layout and back button.
 */
package cn.com.tx.aus.activity;

public class BuySvipActivity extends PlainActivity {
}
