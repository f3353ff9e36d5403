/*
 * Shows one photo from a list passed in the intent, under a "照片 n/total" title. The layout comes
 * from the layout() override that PlainActivity's onCreate inflates, so views exist after
 * super.onCreate.
 */
package cn.com.tx.aus.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.tx.aus.dao.domain.UserPhotoDo;
import cn.com.tx.aus.util.ImageUtil;
import cn.com.wyla.aus.R;

import java.util.List;

/** 查看照片：KD为照片列表，KP为要显示的位置 */
public class PhotoFlowActivity extends PlainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		@SuppressWarnings("unchecked")
		List<UserPhotoDo> photos = (List<UserPhotoDo>) getIntent().getSerializableExtra("KD");
		int position = getIntent().getIntExtra("KP", 0);
		((TextView) findViewById(R.id.title_name)).setText("照片 " + (position + 1) + "/" + photos.size());
		ImageUtil.setViewImage((ImageView) findViewById(R.id.photo), photos.get(position).getUrl(), R.drawable.default_avatar);
	}

	@Override
	protected int layout() {
		return R.layout.photo_flow;
	}
}
