/*
 * Plain screen: default layout, title from its label, back closes.
 */
package cn.com.tx.aus.activity;

public class PostIdcardActivity extends PlainActivity {
}
