/*
 * Plain screen with PlainActivity's default layout and a back button.
 */
package cn.com.tx.aus.activity;

public class PersonalPhotoActivity extends PlainActivity {
}
