/*
 * Wraps the platform TextToSpeech engine in a singleton that speaks a queue of utterances one at a
 * time. init stores the application context and creates the engine when the engine preference is
 * "tts". onInit checks the default locale, registers for completion events, sets ready and speaks
 * the queue head. processQueue speaks the head without removing it. onUtteranceCompleted removes
 * the head, posts its callback to the main thread, then speaks the next item. lock guards context
 * and queue, and a set installDeclined makes isAvailable false, which turns init and completion
 * handling into no-ops.
 */
package app.speech;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.braladex.polyglotenglishreading.R;

import java.util.ArrayList;
import java.util.Locale;

import app.util.AppLog;

public final class SpeechManager implements TextToSpeech.OnUtteranceCompletedListener, TextToSpeech.OnInitListener {

	/**
	 * One queued speech request; its callback runs on the main looper after the item leaves the
	 * queue.
	 */
	public static final class Utterance {
		public String utteranceId;
		public String text;
		public Locale locale;
		public double rate;
		public Runnable callback;
	}
	
	//---------------------------------------------------------------------------------
	// Instance
	//---------------------------------------------------------------------------------
	public static SpeechManager instance = null;
	/**
	 * Monitors are reentrant, so shutdown and processQueue can nest blocks on this lock without
	 * deadlocking.
	 */
	public static final Object lock = new Object();
	
	public static final Locale defaultLocale = Locale.US;
	public static boolean installDeclined = false;
	public final boolean promptForData = true;
	
	public final ArrayList<Utterance> queue = new ArrayList<Utterance>();
	public Context context = null;
	public TextToSpeech tts;
	public boolean ready = false;
	
	public SpeechManager() {
	}
	
	public static SpeechManager getInstance() {
		if (instance == null) {
			instance = new SpeechManager();
		}
		return instance;
	}
	
	// Removes the head of the queue and posts its callback to the main thread.
	public final void runNextCallback() {
		synchronized (lock) {
			Utterance item = null;
			if (queue.isEmpty()) return;
			item = queue.remove(0);
			// The item is removed even when context is null, but its callback is then dropped
			// rather than posted.
			if (item != null && item.callback != null && context != null) { 
				new Handler(Looper.getMainLooper()).post(item.callback);
			}
		}
	}

	public final void shutdown() {
		// Returns before stopping anything when context is null or the install was declined.
		if (!this.isAvailable()) return;
		if (this.tts != null) {
			this.tts.stop();
			this.tts.shutdown();
			this.tts = null;
		}
		synchronized (lock) {
			// Drains every waiting utterance so each callback is posted even though nothing will
			// be spoken.
			while (!this.queue.isEmpty()) {
				this.runNextCallback();
			}
		}
	}

	public final void speak(String utteranceId, String text, Locale locale, double rate) {
		// Show error dialog if no language.
		boolean localeAvailable = false;
		if (this.tts == null) {
			localeAvailable = false;
		} else {
			try {
				int langAvailable = tts.isLanguageAvailable(locale);
				// A missing or unsupported language never reaches the engine and falls through to
				// the else branch below.
				if (langAvailable == TextToSpeech.LANG_MISSING_DATA || langAvailable == TextToSpeech.LANG_NOT_SUPPORTED) {
					 // The install offer is shown unless the user has declined it.
					 if (!installDeclined && promptForData) {
						showMissingDataDialog();
					}

					localeAvailable = false;
				}
				else {
					localeAvailable = true;
				}
			} catch (Exception ex) {
				AppLog.logError(ex);
				localeAvailable = false;			
			}			
		}
		
		if (localeAvailable) {
			// A rate of zero or less leaves the engine's current rate in place.
			if (rate > 0)
				this.tts.setSpeechRate((float)rate);
			
			Locale ttsLocale = this.tts.getLanguage();
			// Comparing the ISO3 country and language codes avoids calling setLanguage again when
			// the engine already uses that locale.
			if (ttsLocale == null || !TextUtils.equals(ttsLocale.getISO3Country(), locale.getISO3Country())
					|| !TextUtils.equals(ttsLocale.getISO3Language(), locale.getISO3Language())) {
				this.tts.setLanguage(locale);
			}
	        Bundle bundle = new Bundle();
	        bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
	        // QUEUE_FLUSH drops whatever the engine is still saying. The id goes back through
	        // onUtteranceCompleted, which advances the queue head and does not check the id.
	        this.tts.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, utteranceId);

		} else
			this.onUtteranceCompleted(utteranceId);
	}

	public final void init(Context context) {		
		// Once a context is held, repeated init calls do nothing.
		if (this.isAvailable()) return;
		
		synchronized (lock) {
			this.context = context.getApplicationContext();			
		}
		
		if (this.isAvailable()) {
			// Clears any previous engine and drains the queue before a new engine is created.
			shutdown();
			// Check if the TTS engine is set to "tts".
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
			// Any value other than "tts" leaves tts null, so speak reports each utterance complete
			// at once.
			String selectedEngine = prefs.getString(this.context.getString(R.string.voice_settings_engine_key), "tts");
			if (selectedEngine.equals("tts")) {
				// Engine start is asynchronous, and the result arrives later in onInit.
				this.tts = new TextToSpeech(this.context, this);
			}
		}
	}

	public final void showMissingDataDialog() {
		if (installDeclined) return;
		
		new AlertDialog.Builder(this.context)
		.setMessage(this.context.getString(R.string.install_tts_data))
		.setTitle(this.context.getString(R.string.attention))
		.setPositiveButton(this.context.getString(R.string.install),
			new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface paramDialogInterface, int paramInt) {
					try {
						Intent install = new Intent();
						install.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
						// context is the application's: starting an activity from it needs a new task
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(install);
						// Releasing clears ready and context, so a later init call builds a fresh
						// engine.
						release();
					} catch (Exception ex) {
						AppLog.showErrorDialog(context, context.getString(R.string.error), context.getString(R.string.tts_not_installed));
					}
				}
			}
		)
		.setNegativeButton(context.getString(R.string.cancel), new CancelClickListener())
		.create().show();
		
	}

	// Speech engine cannot be used without context
	public final boolean isAvailable() {
		if (installDeclined) return false;
		synchronized (lock) {
			return context != null;
		}
	}

	// Speaks the utterance at the head of the queue.
	public final void processQueue() {
		// Before onInit succeeds, queued items wait; onInit calls this once the engine is ready.
		if (!ready) return;
		synchronized (lock) {
			Utterance item = null;
			synchronized (lock) {
				if (queue.size() > 0) {
					// The head is only read, not removed; runNextCallback removes it when speech
					// completes or is skipped.
					item = queue.get(0);
				}
			}
			if (item != null) {
				speak(item.utteranceId, item.text, item.locale, item.rate);
			}
		}
	}

	public final void release() {
		ready = false;
		// Shutdown runs before context is cleared because shutdown returns early when context is
		// null.
		shutdown();
		
		synchronized (lock) {
			this.context = null;
		}
	}
	/* function release */

	@Override
    public void onInit(int code) {
		try {
	        if (code == TextToSpeech.SUCCESS) {
	        	// Ignores an engine whose manager was released while it was starting.
	        	if (!isAvailable()) return;
	            // Check whether the default language is available.
	            int result = this.tts.isLanguageAvailable(defaultLocale);
	            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
	            	if (promptForData)
	            		showMissingDataDialog();
	            	else
	            		this.release();
	            } else if (result == TextToSpeech.LANG_AVAILABLE ||
	            	result == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
	            	result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
	                // The TTS engine has been successfully initialized.
	            	this.tts.setLanguage(defaultLocale);
	                // Without this listener onUtteranceCompleted never fires and the queue would
	                // stop after its first item.
	                this.tts.setOnUtteranceCompletedListener(this);
	                ready = true;

	                // Speaks anything queued before the engine became ready.
	                processQueue();
	            } else {
	            	this.release();
	            }
	        } else {
	        	this.release();
	        }
		} catch (Exception ex) {
			AppLog.logError(ex);
			// A failed start (such as an install offer that cannot be shown) releases the engine,
			// which lets the waiting utterances go.
			this.release();
		}
    }

	@Override
	public void onUtteranceCompleted(String utteranceId) {
		// After a release, completions neither post callbacks nor advance the queue.
		if (!isAvailable()) return;
		this.runNextCallback();
		this.processQueue();
	}

}
