/*
 * Imitates the lock screen with nine numbered buttons tapped in turn and a 确定 button, unlike the
 * library, whose screen takes a pattern dragged across its pattern view.
 */
package haibison.android.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Stand-in for the android-lockpattern library's LockPatternActivity, which no registry serves:
 * a 3x3 grid whose cells are tapped in order, then 确定. Create mode returns the drawn pattern in
 * EXTRA_PATTERN; compare mode returns RESULT_OK on a match, RESULT_CANCELED on 取消 and
 * RESULT_FAILED after MAX_RETRIES wrong patterns.
 */
public class LockPatternActivity extends Activity {
	public static final String EXTRA_PATTERN = "pattern";
	public static final int RESULT_FAILED = 2;
	public static final int MAX_RETRIES = 5;

	private final StringBuilder drawn = new StringBuilder();
	private final Button[] cells = new Button[9];
	private TextView tvInfo;
	private int failures;

	public static Intent newIntentToCreatePattern(Context context) {
		return new Intent(context, LockPatternActivity.class);
	}

	public static Intent newIntentToComparePattern(Context context, char[] pattern) {
		return newIntentToCreatePattern(context).putExtra(EXTRA_PATTERN, pattern);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		tvInfo = new TextView(this);
		tvInfo.setText(getIntent().hasExtra(EXTRA_PATTERN) ? "请绘制手势密码" : "请设置手势密码，至少连接4个点");
		layout.addView(tvInfo);
		GridLayout grid = new GridLayout(this);
		grid.setColumnCount(3);
		for (int i = 0; i < cells.length; i++) {
			final char cell = (char) ('1' + i);
			cells[i] = addButton(grid, String.valueOf(cell), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setEnabled(false);
					drawn.append(cell);
				}
			});
		}
		layout.addView(grid);
		addButton(layout, "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
		addButton(layout, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		setContentView(layout);
	}

	private Button addButton(ViewGroup parent, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		parent.addView(button);
		return button;
	}

	private void done() {
		char[] expected = getIntent().getCharArrayExtra(EXTRA_PATTERN);
		char[] pattern = drawn.toString().toCharArray();
		// Create mode accepts the first pattern of four or more cells, whereas the library asks
		// for the pattern to be drawn again to confirm.
		if (expected == null && pattern.length >= 4) {
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATTERN, pattern));
			finish();
		} else if (expected != null && Arrays.equals(expected, pattern)) {
			setResult(RESULT_OK);
			finish();
		} else if (expected != null && ++failures >= MAX_RETRIES) {
			setResult(RESULT_FAILED);
			finish();
		} else {
			tvInfo.setText(expected == null ? "至少连接4个点，请重新绘制" : "密码错误，还可以再输入" + (MAX_RETRIES - failures) + "次");
			drawn.setLength(0);
			for (Button cellButton : cells)
				cellButton.setEnabled(true);
		}
	}
}
