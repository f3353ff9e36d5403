/*
 * Plain title-bar screen using the default layout and back button.
 */
package cn.com.tx.aus.activity;

public class PersonalWantActivity extends PlainActivity {
}
