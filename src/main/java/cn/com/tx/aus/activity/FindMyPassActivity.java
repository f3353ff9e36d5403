/*
 * Plain screen with the default layout, a title from its label and a back button.
 */
package cn.com.tx.aus.activity;

public class FindMyPassActivity extends PlainActivity {
}
