/*
 * Defines the contract a matcher implements for registering, authenticating, checking enrollment,
 * changing settings and cancelling, along with the parameter and result types those calls
 * exchange. A caller builds a MatcherInParams from its constructor plus chained setters, and gets
 * back a MatcherOutParams whose RESULT wraps its own Outcome value, so results convert to and from
 * the shared Outcome type. Anti-hammering limits travel inside the input parameters as an
 * IAntiHammeringCallback configured by chained setters. Time for every such callback comes from
 * one static ITimeProvider. A matcher can name its own subclasses of the parameter types through
 * MatcherDefinedParamsClassList.
 */
package com.dorrotro.android.client.asm.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorrotro.android.client.utils.Outcome;

import java.security.InvalidParameterException;
import java.util.List;

public interface IMatcher
{
	/**
	 * Reported by isUserEnrolled; UNAVAILABLE is kept apart from NOT_ENROLLED, so callers can tell
	 * "no enrollment" from "cannot enroll here".
	 */
	public static enum EnrollState
	{
		ENROLLED,
		NOT_ENROLLED,
		UNAVAILABLE;
	}

	/**
	 * Each constant is bound to exactly one Outcome in its constructor, and the two static helpers
	 * convert in either direction.
	 */
	public static enum RESULT
	{
		SUCCESS(Outcome.SUCCESS),
		CANCEL(Outcome.CANCELED),
		CHANGE_AUTHENTICATOR(Outcome.CHANGE_AUTHENTICATOR),
		MISMATCH(Outcome.MISMATCH),
		KEY_DISAPPEARED_PERMANENTLY(Outcome.KEY_DISAPPEARED_PERMANENTLY),
		TIMEOUT(Outcome.USER_NOT_RESPONSIVE),
		ERRORAUTH(Outcome.FAILURE),
		USER_LOCKOUT(Outcome.USER_LOCKOUT),
		USER_NOT_ENROLLED(Outcome.USER_NOT_ENROLLED),
		FALLBACK(Outcome.FALLBACK),
		SYSTEM_CANCELED(Outcome.SYSTEM_CANCELED);

		private RESULT(Outcome outcome)
		{
			mOutcome = outcome;
		}

		final Outcome mOutcome;

		/**
		 * Scans values() in declaration order and compares by reference, returning the first
		 * constant carrying the given Outcome; for example USER_LOCKOUT maps back to USER_LOCKOUT.
		 * An Outcome that no constant carries, or null, falls through to ERRORAUTH.
		 */
		public static RESULT fromOutcome(Outcome outcome)
		{
			for (RESULT result : RESULT.values())
				if (result.getmOutcome() == outcome)
					return result;

			return ERRORAUTH;
		}

		/**
		 * The scan always finds the passed constant itself and returns its Outcome; only a null
		 * argument reaches the FAILURE fallback.
		 */
		public static Outcome fromResult(RESULT result)
		{
			for (RESULT res : RESULT.values())
				if (res == result)
					return res.getmOutcome();

			return Outcome.FAILURE;
		}

		private Outcome getmOutcome()
		{
			return mOutcome;
		}
	}

	/**
	 * Subclasses supply the counting and lock-state logic through the four abstract methods, and
	 * read the configured limits from the protected fields.
	 */
	abstract class IAntiHammeringCallback
	{
		/**
		 * Defaults apply until the chained setters change them: ten false attempts and zero-length
		 * probation and lockout periods.
		 */
		protected int mMaxFalseAttempts = 10;
		protected long mProbationPeriod = 0;
		protected long mLockoutPeriod = 0;

		/**
		 * Static, so one provider is shared by every callback instance. It stays null until
		 * setTimeProvider is called.
		 */
		protected static ITimeProvider mTimeProvider = null;

		static public void setTimeProvider(ITimeProvider timeProvider)
		{
			mTimeProvider = timeProvider;
		}

		/**
		 * Each setter returns this so that limits can be chained, as in
		 * setMaxFalseAttempts(5).setLockoutPeriod(value).
		 */
		public IAntiHammeringCallback setMaxFalseAttempts(int value)
		{
			mMaxFalseAttempts = value;
			return this;
		}

		public IAntiHammeringCallback setProbationPeriod(long value)
		{
			mProbationPeriod = value;
			return this;
		}

		public IAntiHammeringCallback setLockoutPeriod(long value)
		{
			mLockoutPeriod = value;
			return this;
		}

		public abstract boolean incrementFailedCount();
		public abstract boolean resetFailedCount();
		public abstract int getFailedCount();
		public abstract long getLockedState();
	}

	/**
	 * A provider of current time
	 */
	public static interface ITimeProvider
	{
		long getCurrentTime();
	}
	
	/**
	 * The seven-argument constructor fills the core fields. Key id, caller id, app id and
	 * extensions are set only through the chained setters, so they stay null unless those setters
	 * run.
	 */
	public static class MatcherInParams
	{
		public MatcherInParams( String customUI, String transText, byte [] FinalChallenge,
								IAntiHammeringCallback callback, String aaid, Boolean hasRegistration, Activity callerActivity)
		{
			this.m_customUI = customUI;
			this.m_transText = transText;
			this.FinalChallenge = FinalChallenge;
			this.m_antihammeringCallback = callback;
			this.m_AAID = aaid;
			this.mHasRegistrations = hasRegistration;
			this.mCallerActivity = callerActivity;
		}

		public String getAAID()
		{
			return m_AAID;
		}

		public IAntiHammeringCallback getAntiHammeringCallback()
		{
			return m_antihammeringCallback;
		}

		public String getAppId()
		{
			return mAppId;
		}

		public Activity getCallerActivity()
		{
			return mCallerActivity;
		}

		public String getCallerId()
		{
			return mCallerId;
		}

		public String getCustomUI()
		{
			return m_customUI;
		}

		public List<Extension> getExtensions()
		{
			return mExtensions;
		}

		public byte[] getFinalChallenge()
		{
			return FinalChallenge;
		}

		public String getKeyId()
		{
			return mKeyId;
		}

		/**
		 * Without a caller activity, the given context is returned and CLEAR_TOP plus NEW_TASK are
		 * added to the intent, because Android requires NEW_TASK when an activity is started from
		 * a non-Activity context. With a caller activity, that activity is returned and the intent
		 * is left unchanged.
		 */
		public Context getStartContext(Intent _intent, Context context)
		{
			if(mCallerActivity == null)	{
				_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				return context;
			}
			return mCallerActivity;
		}

		public String getTransText()
		{
			return m_transText;
		}

		/**
		 * Unboxes the Boolean field, so it throws NullPointerException when the field was never
		 * set, as after the no-argument constructor.
		 */
		public boolean hasRegistrations()
		{
			return mHasRegistrations;
		}

		protected String m_customUI;
		protected String m_transText;
		protected byte [] FinalChallenge;
		protected IAntiHammeringCallback m_antihammeringCallback;
		protected String m_AAID;
		protected String mKeyId;
		protected String mCallerId;
		protected String mAppId;
		protected List<Extension> mExtensions;
		protected Boolean mHasRegistrations;
		protected Activity mCallerActivity = null;

		public MatcherInParams()
		{
			super();
		}
		public MatcherInParams setAppId(String mAppId)
		{
			this.mAppId = mAppId;
			return this;
		}
		public MatcherInParams setCallerId(String mCallerId)
		{
			this.mCallerId = mCallerId;
			return this;
		}
		public MatcherInParams setExtensions(List<Extension> mExtensions)
		{
			this.mExtensions = mExtensions;
			return this;
		}
		public MatcherInParams setKeyId(String mKeyId)
		{
			this.mKeyId = mKeyId;
			return this;
		}

	}
	
	public static class Extension
	{
		public String id;
		public byte [] data;
		public boolean fail_if_unknown;
	}

	/**
	 * The three-argument constructor carries a user id and extensions, while the one-argument form
	 * leaves both null. The auth index stays null unless setAuthIndex is called.
	 */
	public static class MatcherOutParams
	{
		protected RESULT m_MatchResult;
		protected byte [] m_UserID;
		protected List<Extension> m_Exts;
		protected Byte authIndex = null;

		public Byte getAuthIndex()
		{
			return authIndex;
		}

		public List<Extension> getExtensions()
		{
			return m_Exts;
		}

		public RESULT getMatchResult()
		{
			return m_MatchResult;
		}

		public byte[] getUserID()
		{
			return m_UserID;
		}

		public MatcherOutParams setAuthIndex(Byte authIndex)
		{
			this.authIndex = authIndex;
			return this;
		}

		public MatcherOutParams(RESULT result,  byte [] UserID, List<Extension> exts)
		{
			m_MatchResult = result;
			m_UserID = UserID;
			m_Exts = exts;
		}

		public MatcherOutParams (RESULT result)
		{
			m_MatchResult = result;
			m_UserID = null;
			m_Exts = null;
		}

		public MatcherOutParams()
		{
			super();
		}
	}

	/**
	 * Both fields are final, so a settings request is fixed once it is constructed.
	 */
	public static class MatcherSettingsInParams
	{
		protected final IAntiHammeringCallback m_antihammeringCallback;
		protected final String m_AAID;
		
		public MatcherSettingsInParams(IAntiHammeringCallback callback, String aaid)
		{
			m_antihammeringCallback = callback;
			m_AAID = aaid;
		}

		public String getAAID()
		{
			return m_AAID;
		}

		public IAntiHammeringCallback getAntiHammeringCallback()
		{
			return m_antihammeringCallback;
		}
	}
	
	public static class MatcherSettingsOutParams
	{
		protected  RESULT m_Result;
		public RESULT getResult()
		{
			return m_Result;
		}

		public MatcherSettingsOutParams(RESULT result)
		{
			m_Result = result;
		}

		public MatcherSettingsOutParams()
		{
			super();
		}
	}

	/**
	 * Holds the parameter classes that a matcher defines for its calls
	 */
	public static class MatcherDefinedParamsClassList 
	{
		/**
		 * The input and output classes are required and throw InvalidParameterException when null.
		 * The two settings classes may be null, for example for a matcher without settings
		 * support.
		 */
		public MatcherDefinedParamsClassList (Class<? extends MatcherInParams > matcherInParamsClass,
											  Class<? extends MatcherOutParams> matcherOutParamsClass,
											  Class<? extends MatcherSettingsInParams> matcherManageInParamsClass,
											  Class<? extends MatcherSettingsOutParams> matcherManageOutParamsClass)
		{
			if(matcherInParamsClass == null || matcherOutParamsClass == null)
			{
				throw new InvalidParameterException ("MatcherInParams and MatcherOutParams are mandatory");
			}

			this.matcherInParamsClass = matcherInParamsClass;
			this.matcherOutParamsClass = matcherOutParamsClass;
			this.matcherManageInParamsClass = matcherManageInParamsClass;
			this.matcherManageOutParamsClass = matcherManageOutParamsClass;
		}

		public Class<? extends MatcherInParams> getMatcherInParamsClass()
		{
			return matcherInParamsClass;
		}

		public Class<? extends MatcherSettingsInParams> getMatcherManageInParamsClass()
		{
			return matcherManageInParamsClass;
		}

		public Class<? extends MatcherSettingsOutParams> getMatcherManageOutParamsClass()
		{
			return matcherManageOutParamsClass;
		}

		public Class<? extends MatcherOutParams> getMatcherOutParamsClass()
		{
			return matcherOutParamsClass;
		}

		private Class<? extends MatcherInParams > matcherInParamsClass;
		private Class<? extends MatcherOutParams> matcherOutParamsClass;
		private Class<? extends MatcherSettingsInParams>  matcherManageInParamsClass;
		private Class<? extends MatcherSettingsOutParams> matcherManageOutParamsClass;
	}

	/**
	 * Deliver the list of run-time defined parameters that
	 * the matcher supports
	 */
	MatcherDefinedParamsClassList  getMatcherDefinedParamsClassList();

	MatcherOutParams authenticate(MatcherInParams commandParams);

	/**
	 * Tests the validity of a UserID
	 * @param userID identifier of the user to be authenticated
	 */
	boolean isUserIDValid(byte[] userID) throws AuthenticatorException;
	  MatcherOutParams register(MatcherInParams commandParams);

	EnrollState isUserEnrolled();

	MatcherSettingsOutParams settings(MatcherSettingsInParams commandParams);

	void cancel();
}
