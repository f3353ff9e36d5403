/*
 * Plain title-bar screen with the default layout and back button.
 */
package cn.com.tx.aus.activity;

public class ReportActivity extends PlainActivity {
}
