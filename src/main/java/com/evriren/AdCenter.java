/*
 * Coordinates a set of rewarded-ad services for the game side. fillStartTaskQueue queues one
 * creation task per service type and then a final step that resumes the services if the activity
 * is already active. prepareAd and showAd take arrays of service ordinals, turn them into a stack
 * whose top is the first array entry, and walk it until a service is available. Results go back as
 * integer callback addresses through AMTRoot, posted with runInGameThread. While a non-zero show
 * callback is pending, new prepare and show calls return early. The static part holds attribution
 * data and delivers it once both the data and a callback are present.
 */
package com.evriren;

import android.content.Intent;

import com.evriren.ad_services.AdServiceType;
import com.evriren.ad_services.IAdService;
import com.evriren.ad_services.IAdServiceListener;
import com.evriren.ad_services.IAdServicesFactory;

import java.util.ArrayList;

public class AdCenter implements IAdServiceListener {
	/**
	 * Last attribution string; empty means none yet, because a null input is stored as empty.
	 */
	private static String msTrackingAttributionData = "";
	/**
	 * Callback address waiting for attribution data, 0 when none; it is cleared once delivery is
	 * attempted.
	 */
	private static int msTrackingAttributionResultCallback;

	/**
	 * Set once by fillStartTaskQueue; a non-null value makes a second call throw.
	 */
	private IAdServicesFactory mADFactory;

	/**
	 * Callback of the show in flight; onAdFinished or onServicesUnavailable resets it to 0.
	 */
	private int mCompleteCallbackAddress = 0;
	private int mReward = 0;
	/**
	 * Requested types in reverse order; mServiceTop indexes the next one to try, and -1 means the
	 * stack is exhausted.
	 */
	private AdServiceType[] mServicesStack = null;
	private int mServiceTop = -1;
	/**
	 * Callback of a failed prepare that is waiting for an availability event, 0 when none.
	 */
	private int mDelayPreparingCallback = 0;

	/**
	 * Created services in creation order; lifecycle calls and lookups by type walk this list.
	 */
	private ArrayList<IAdService> mAdServices = new ArrayList<IAdService>();


	AdCenter() {
	}

	
	
	/**
	 * Must be called only once per instance. With a null factory, no tasks are queued and no
	 * services are ever created.
	 */
	void fillStartTaskQueue(AMTActivity pMainView, StartTaskQueue pTQ) {
		if (mADFactory != null) {
			throw new RuntimeException("Attempt to second initialization!");
		}

		mADFactory = pMainView.getAdServicesFactory();
		if (mADFactory != null) {
			for (final AdServiceType serviceType : new AdServiceType[] {
				AdServiceType.asAdColony,
				AdServiceType.asUnity,
				AdServiceType.asAdMob,
				AdServiceType.asTapligh,
				AdServiceType.asSupersonic,
				AdServiceType.asFacebook,
			}) {
				// Only the Unity service is created through addAsync; every other type is queued
				// with add.
				if(serviceType == AdServiceType.asUnity) {
					pTQ.addAsync(new Runnable() {
						public void run() {
							tryToCreateService(serviceType);
						}
					});
				} else {
					pTQ.add(new Runnable() {
						public void run() {
							tryToCreateService(serviceType);
						}
					});
				}

			}
						
			pTQ.add(new Runnable() {
				public void run() {
					onInitializationCompleted();
				}
			});
		}
	}

	
	
	/**
	 * The factory may return null for a type; such a type is left out of the list, so stack walks
	 * skip it.
	 */
	private void tryToCreateService(AdServiceType pType) {
		AMTActivity activity = AMTActivity.get();
		if (activity==null) return;
		if (mADFactory==null) return;		
		IAdService service = mADFactory.createAdService(pType);
		if (service!=null) {
			service.addAdServiceListener(this);
			mAdServices.add(service);
		}
	}

	
	
	/**
	 * Resumes the services only if the activity is active when this queued step runs.
	 */
	private void onInitializationCompleted() {
		AMTActivity activity = AMTActivity.get();
		if (activity==null) return;
		if (activity.isActivated())
			onResume();
	}
	
	void onResume() {
		for (IAdService service : mAdServices)
			service.resume();		
	}

	void onPause() {
		for (IAdService service : mAdServices)
			service.pause();
	}


	void onDestroy() {
		for (IAdService service : mAdServices)
			service.destroy();
	}
	

    /**
     * Example: pIDs {2,0,5} gives the stack {asFacebook, asAdColony, asAdMob} with top 2, so
     * asAdMob is tried first. An id outside the enum range throws ArrayIndexOutOfBoundsException.
     */
    private void buildServiceStack(final int[] pIDs) {
        mServicesStack = new AdServiceType[pIDs.length];
        mServiceTop = pIDs.length - 1;
        for (int i = pIDs.length - 1, j = 0; i >= 0; --i, ++j)
            mServicesStack[j] = AdServiceType.values()[pIDs[i]];
    }

    /**
     * Without a callback, only the stack is rebuilt. With one, checkAvailability pops the
     * unavailable entries, so serviceId names the first available service, or is -1 if none is
     * available.
     */
    void prepareAd(final int[] pServices, final int pCallbackAddr)	{
    	final AMTActivity activity = AMTActivity.get();
		if (activity==null) return;
        if (pServices==null || pServices.length==0 || mCompleteCallbackAddress!=0) return;
        buildServiceStack(pServices);
        if (pCallbackAddr!=0) {
        	final boolean result = checkAvailability();        	
        	final int serviceId = mServiceTop>=0 ? mServicesStack[mServiceTop].ordinal() : -1;
			activity.runInGameThread(new Runnable() {
				public void run()
				{
					AMTRoot.onAdPrepared(serviceId, result, pCallbackAddr);
				}
			});
			// A failed prepare is kept, in place of any older one, so that a later availability
			// event from any service can still answer it; a successful one drops the older one.
			mDelayPreparingCallback = result ? 0 : pCallbackAddr;
        }        
    }

    
    
    /**
     * The callback and reward are stored before the walk so that a finish event raised during show
     * sees them. A false return means onServicesUnavailable has already posted the -1 answer.
     */
    boolean showAd(final int pCash, final int[] pServices, final int pCallbackAddr)	{
        if (pServices==null || pServices.length==0 || mCompleteCallbackAddress!=0) return false;
        buildServiceStack(pServices);
        mReward = pCash;
        mCompleteCallbackAddress = pCallbackAddr;
        return tryNextService();
    }    


    /**
     * Pops one entry per call and recurses. A type with no created service, an unavailable service
     * or a failed show moves on to the next entry. Only the first service of a matching type is
     * considered.
     */
    private boolean tryNextService() {
    	if (mServiceTop==-1) {
    		onServicesUnavailable();
    		return false;
    	}

    	AdServiceType serviceType = mServicesStack[mServiceTop--];
    	for (IAdService service : mAdServices) {
    		if (serviceType == service.getType()) {
				if (service.isAvailable()) {
					if (service.show())
						return true;
					break;
				}
			}
		}
        return tryNextService();
    }

    
    
    /**
     * Unlike tryNextService, this leaves the available entry on top; only the unavailable entries
     * are popped.
     */
    private boolean checkAvailability() {
    	if (mServiceTop<0)
    		return false;

    	AdServiceType serviceType = mServicesStack[mServiceTop];
    	for (IAdService service : mAdServices) {
    		if (service.getType()==serviceType) {
				if (service.isAvailable())
					return true;
				break;
			}
		}

    	--mServiceTop;
        return checkAvailability();
    }

    
    
    /**
     * The state is cleared before posting so that a new showAd can start right away; the service
     * id and the reward are both reported as -1.
     */
    private void onServicesUnavailable() {
    	final int callback = mCompleteCallbackAddress;
        mCompleteCallbackAddress = 0;
        mReward = 0;

		final AMTActivity activity = AMTActivity.get();
		if (activity!=null) {
			activity.runInGameThread(new Runnable() {
				public void run()
				{
					AMTRoot.onAdReward(-1, -1, callback);
				}
			});
		}
    }

    

    
    // tracking

	public static void setTrackingAttributionData(final String param) {
		msTrackingAttributionData = (param != null) ? param : "";
		onTrackingAttributionReceived();
	}

	/**
	 * If no data has arrived yet, the callback waits until setTrackingAttributionData supplies it.
	 */
	public static void getTrackingAttributionData(final int funcAddr) {
		msTrackingAttributionResultCallback = funcAddr;
		onTrackingAttributionReceived();
	}

	/**
	 * The callback is cleared before posting, so each stored callback gets the data at most once.
	 * The data itself is kept for later requests. With no activity, the callback is still dropped.
	 */
	private static void onTrackingAttributionReceived() {
		if (msTrackingAttributionData != null && !msTrackingAttributionData.isEmpty()) {
			if (msTrackingAttributionResultCallback != 0) {
				final String data = msTrackingAttributionData;
				final int addr = msTrackingAttributionResultCallback;
				msTrackingAttributionResultCallback = 0;
				final AMTActivity activity = AMTActivity.get();
				if (activity!=null) {	
					activity.runInGameThread(new Runnable() {
						public void run() {
							AMTRoot.onTrackingAttributionDataReceived(data, addr);
						}
					});
				}
			}
		}
    }

	/**
	 * Always returns an empty string.
	 */
	public static String getTrackingUID() {
		return "";
	}

	
	
	void onAppActivate() {
	}


	void onAppDeactivate() {
	}

	

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (IAdService service : mAdServices)
			service.onActivityResult(requestCode, resultCode, data);
	}


	void setAdvertisingId(String advertisingId) {
		for (IAdService ad : mAdServices)
			ad.setAdvertisingId(advertisingId);
	}



	/**
	 * Any service that becomes available answers a pending failed prepare with its own ordinal,
	 * even if it was not among the requested types. Events reporting unavailability are ignored.
	 */
	@Override
	public void onAdAvailabilityChange(AdServiceType adType, boolean isAvailable) {
		if (isAvailable && mDelayPreparingCallback!=0) {
			final int callback = mDelayPreparingCallback;
			mDelayPreparingCallback = 0;
			final int serviceId = adType.ordinal();
			final AMTActivity activity = AMTActivity.get();
			if (activity!=null) {
				activity.runInGameThread(new Runnable() {
					public void run() {
						AMTRoot.onAdPrepared(serviceId, true, callback);
					}
				});
			}
		}
	}



	/**
	 * The reward is paid only when complete is true. The pending callback is used as is, which is
	 * 0 if no show was waiting.
	 */
	@Override
	public void onAdFinished(AdServiceType adType, boolean complete) {
		final int callback = mCompleteCallbackAddress;
		final int reward = complete ? mReward : 0;
		final int serviceId = adType.ordinal();
		mCompleteCallbackAddress = 0;
		mReward = 0;
		final AMTActivity activity = AMTActivity.get();
		if (activity!=null) {
			activity.runInGameThread(new Runnable() {
				public void run() {
					AMTRoot.onAdReward(serviceId, reward, callback);
				}
			});
		}
	}


}
