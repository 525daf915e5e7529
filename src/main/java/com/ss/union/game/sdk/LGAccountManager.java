/*
 * Static access point for the SDK's account-side services: each getter returns its implementation
 * class's getInstance() object, so callers work through the service interfaces while sharing one
 * instance per service.
 */
package com.ss.union.game.sdk;

import com.ss.union.game.sdk.account.LGSDKAccountService;
import com.ss.union.game.sdk.account.login.AccountServiceImpl;
import com.ss.union.game.sdk.customerSystem.CustomerSystemManager;
import com.ss.union.game.sdk.customerSystem.ICustomerSystemService;
import com.ss.union.game.sdk.feedback.LGSDKFeedbackService;
import com.ss.union.game.sdk.feedback.service.FeedbackServiceImpl;
import com.ss.union.game.sdk.init.InitListener;
import com.ss.union.game.sdk.internal.service.registry.ServiceRegistry;
import com.ss.union.game.sdk.mail.ILGMailService;
import com.ss.union.game.sdk.mail.MailServiceImpl;
import com.ss.union.game.sdk.redemptionCode.IRedemptionCodeService;
import com.ss.union.game.sdk.redemptionCode.RedemptionCodeServiceImpl;

public class LGAccountManager {

    public static LGSDKAccountService getAccountService() {
        return AccountServiceImpl.getInstance();
    }

    public static ICustomerSystemService getCustomerSystemService() {
        return CustomerSystemManager.getInstance();
    }

    public static LGSDKFeedbackService getFeedbackService() {
        return FeedbackServiceImpl.getInstance();
    }

    public static ILGMailService getMailService() {
        return MailServiceImpl.getInstance();
    }

    public static IRedemptionCodeService getRedemptionService() {
        return RedemptionCodeServiceImpl.getInstance();
    }


    /**
     * The account service's init runs before the InitListener is registered with the service
     * registry, so the listener is only added once the account singleton has done its own setup;
     * keep that order if more steps are added.
     */
    private static void init() {
        AccountServiceImpl.getInstance().init();
        ServiceRegistry.getInstance().register(new InitListener());
    }
}
