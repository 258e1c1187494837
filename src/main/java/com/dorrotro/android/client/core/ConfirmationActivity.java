/*
 * Shows a confirm-or-decline screen, with optional prompt text and a Base64 image taken from
 * intent extras, and reports the user's answer as an Outcome through ActivityStarter. The
 * ActivityStarter state stored on the launching intent drives each lifecycle step. onCreate binds
 * the activity in the New and Started states and finishes at once when Completed. onClick records
 * SUCCESS or CANCELED only while Started. onPause and the back button report a cancel-type outcome
 * when the screen goes away.
 */
package com.dorrotro.android.client.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorrotro.android.asmsdk.R;
import com.dorrotro.android.client.utils.ActivityStarter;
import com.dorrotro.android.client.utils.Logger;
import com.dorrotro.android.client.utils.Outcome;
import com.dorrotro.android.client.utils.ShowWhenLocked;

public class ConfirmationActivity extends FragmentActivity implements View.OnClickListener
{
	private static final String TAG = ConfirmationActivity.class.getSimpleName();

	public static final String KEY_PROMPT_TEXT = "KEY_PROMPT_TEXT";
	public static final String TRANSACTION_TYPE = "TRANSACTION_TYPE";
	public static final String KEY_PROMPT_IMG_64 = "KEY_PROMPT_IMG_64";
	public static final String KEY_SHOW_WHEN_LOCKED = "KEY_SHOW_WHEN_LOCKED";

	/**
	 * Set once the window is attached and never reset. It lets onPause report an outcome on pauses
	 * after the screen has been shown, not only while finishing.
	 */
	private boolean attachedToWindow = false;

	@Override
	public void onAttachedToWindow ()
	{
		super.onAttachedToWindow();
		attachedToWindow = true;
	}

	/** Called when BACK button is pressed */
	@Override
	public void onBackPressed()
	{

		Logger.i(TAG, "BACK button is pressed");
		ActivityStarter.setResult(this.getIntent(), Outcome.CANCELED);
		finish();

	} //end: onBackPressed()

	@Override
	public void onClick(View view)
	{
		// A result is recorded only in the Started state. New means setActivity never ran, so it
		// throws; any other state just finishes.
		if(ActivityStarter.getState(this.getIntent()) == ActivityStarter.State.Started) {
			if (view.getId() == R.id.asm_presence_authorize_button) {
				ActivityStarter.setResult(this.getIntent(), Outcome.SUCCESS);

			} else if (view.getId() == R.id.asm_presence_decline_button) {
				Logger.d(TAG, "'Decline' button pressed, canceling");
				ActivityStarter.setResult(this.getIntent(), Outcome.CANCELED);
			}
		} else if(ActivityStarter.getState(this.getIntent()) == ActivityStarter.State.New) {
			throw new IllegalStateException("Illegal ActivityStarter state, should call ActivityStarter.setActivity first");
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.v(TAG, "onCreate");
		setContentView(R.layout.nnl_asmsdk_cor_conf_confirmation_layout);

		// Read before setContentView completes any binding, so the screen can appear over the lock
		// screen when the launcher asks for it.
		boolean showWhenLocked = getIntent().getBooleanExtra(KEY_SHOW_WHEN_LOCKED, false);
		if (showWhenLocked) {
			ShowWhenLocked.enable(this);
		}

		Intent intent = getIntent();
		switch (ActivityStarter.getState(intent)){
			case New://happy path
				ActivityStarter.setActivity(this, intent);
				Intent promptIntent = getIntent();

				TextView prompt = (TextView) findViewById(R.id.asm_presence_text_view);
				// Both views start hidden and are shown only when their extra supplies content.
				prompt.setVisibility(View.INVISIBLE);
				ImageView transactionImg = (ImageView) findViewById(R.id.transaction_content);
				transactionImg.setVisibility(View.INVISIBLE);

				Button authorizeButton = (Button) findViewById(R.id.asm_presence_authorize_button);
				authorizeButton.setOnClickListener(this);
				Button declineButton = (Button) findViewById(R.id.asm_presence_decline_button);
				declineButton.setOnClickListener(this);

				if (promptIntent.hasExtra(KEY_PROMPT_IMG_64)) {
					String promptImgContent64 = promptIntent.getStringExtra(KEY_PROMPT_IMG_64);

					if (promptImgContent64 != null) {
						// Decodes the URL-safe alphabet without padding or line wraps, matching
						// how the image extra is expected to be encoded.
						byte[] promptImgContent = Base64.decode(promptImgContent64, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
						if (promptImgContent.length == 0) {
							Logger.e(TAG, "Nothing to display");
							// This break leaves the whole switch, so when the image decodes to
							// zero bytes the prompt text below is not set either.
							break;
						}
						Bitmap bitmap = BitmapFactory.decodeByteArray(promptImgContent, 0, promptImgContent.length);
						transactionImg.setImageBitmap(bitmap);
						transactionImg.setVisibility(View.VISIBLE);
					}
				}
				if (promptIntent.hasExtra(KEY_PROMPT_TEXT)) {
					String promptText = promptIntent.getStringExtra(KEY_PROMPT_TEXT);
					prompt.setText(promptText);
					prompt.setVisibility(View.VISIBLE);
				}
				break;
			case Started://fall-back, no recall, wait for buttons
					// A recreated instance in the Started state only rebinds itself and the
					// buttons. The prompt text and image are not filled in again.
					ActivityStarter.setActivity(this, intent);
					findViewById(R.id.asm_presence_authorize_button).setOnClickListener(this);
					findViewById(R.id.asm_presence_decline_button).setOnClickListener(this);
				break;
			case Completed://fall-back, no recall, just return result
				Logger.e(TAG, "Activity had been recreated in Completed state and will be finished.");
				finish();
				break;
		}
	}

	@Override
	protected void onPause()
	{
		Logger.i(TAG, "onPause called");
		super.onPause();
		if(isFinishing()||attachedToWindow) {
			// Inactive maps to USER_NOT_RESPONSIVE, and every other state maps to SYSTEM_CANCELED.
			Outcome outcome = ActivityStarter.getState(this.getIntent()) == ActivityStarter.State.Inactive ? Outcome.USER_NOT_RESPONSIVE : Outcome.SYSTEM_CANCELED;
			ActivityStarter.setResult(this.getIntent(), outcome);
			finish();
		}
	}

}
