/*
 * Plain title-bar screen; default layout, label title, back button closes it.
 */
package cn.com.tx.aus.activity;

public class PersonalEditActivity extends PlainActivity {
}
