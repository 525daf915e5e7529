/*
 * Builds one LinearLayout of buttons and text fields, grouped by SDK area (protocol pages,
 * account, pay, device privacy, feedback and mail, ads, core tools), then starts the SDK through
 * VGameCore. Every SDK callback appends one line of text to the public results list, which
 * ExampleGameRun polls to wait for answers and then prints. The listeners decide what to do by
 * comparing the clicked view with the button fields when the tap happens, so those fields must be
 * assigned before any tap. Work that needs a started SDK runs only from the init success callback.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.account.LGSDKAccountService;
import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.ILoginCallback;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;
import com.ss.union.game.sdk.feedback.callback.LGUserFeedbackCallback;
import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;
import com.ss.union.game.sdk.pay.LGPayManager;
import com.ss.union.game.sdk.pay.PayNoAccountManager;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.callback.LGPaySupportCallback;
import com.ss.union.game.sdk.internal.deviceinfo.service.DeviceInfoService;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeConfirmCallback;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeInquireCallback;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.error.AdRewardTypes;
import com.ss.union.game.sdk.v.buyout.VGameBuyout;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: its config is in examples/res (lg_app_id and settings); it starts the SDK through
 * VGameCore and then calls what a game calls. Three buttons open the SDK's protocol pages.
 */
public class ExampleGameActivity extends Activity {
    /** What came back from the SDK, in order. */
    public final List<String> results = new ArrayList<>();
    /**
     * Public so ExampleGameRun can tap these buttons directly. Each field is assigned while
     * onCreate builds the layout, before the activity is shown.
     */
    public Button privacy;
    public Button user;
    public Button identify;
    public Button login;
    public Button switchAccount;
    public Button bind;
    public Button closeAccount;
    public Button accountInfo;
    public Button unbind;
    public Button nickName;
    public Button realName;
    public Button devicePrivacyInfo;
    public Button closeDeviceInfo;
    public Button showAd;
    public Button buyoutSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        // The protocol buttons are built with the two-argument button helper, whose listener opens
        // the privacy, user or identity page.
        privacy = button(layout, "Privacy policy");
        user = button(layout, "User agreement");
        identify = button(layout, "Identity protocol");
        // Each helper adds its views to the same layout, so the on-screen order follows the order
        // of these calls.
        accountButtons(layout);
        payButtons(layout);
        deviceButtons(layout);
        feedbackButtons(layout);
        adButtons(layout);
        coreButtons(layout);
        setContentView(layout);
        // The A/B config listener and the anti-addiction callbacks are set before VGameCore.init,
        // so they are already in place when the SDK starts. Setting them from onInitSuccess would
        // set them only after init had finished.
        VGameCore.registerAbConfigGetListener(new AppLogAbConfigGetListener() {
            @Override
            public void onAbConfigGet(JSONObject abConfig) {
                results.add("ab config: " + abConfig);
            }
        });
        antiAddictionCallback();
        // Init reports through exactly one of these two callbacks. On failure only the code and
        // message are recorded, and afterInit never runs.
        VGameCore.init(this, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess() {
                results.add("init success, isSdkInitSuccess=" + VGameCore.isSdkInitSuccess());
                afterInit();
            }

            @Override
            public void onInitFailed(int code, String message) {
                results.add("init failed: " + code + " " + message);
            }
        });
    }

    /**
     * Called only from onInitSuccess, so every call here runs against a started SDK. The "device
     * real name" line this adds last is the one ExampleGameRun waits for before it goes on.
     */
    private void afterInit() {
        VGameCore.addApmTags("level", "1");
        VGameCore.reportException("example_error", "a handled error of the game");
        results.add("reported an exception with the apm tag level=1");
        // The result line after this call is a fixed text. Nothing here checks what triggerCrash
        // did.
        VGameCore.triggerCrash();
        results.add("triggerCrash: the debug switch is off, so nothing crashes");
        // This one-off device check has its own callback. Its lines are prefixed "device real
        // name", while results reported to the global real-name callback are prefixed "real name".
        VGameCore.getRealNameManager().checkDeviceRealName(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult) {
                results.add("device real name: valid=" + isRealNameValid + ", adult=" + isAdult);
            }

            @Override
            public void onFail(int errorCode, String message) {
                results.add("device real name failed: " + errorCode + " " + message);
            }
        });
    }

    /**
     * The account calls, a button each; logins, binds and switches answer through the one listener.
     */
    private void accountButtons(LinearLayout layout) {
        // One account service and one login callback serve all account buttons. The callback is
        // set before any button exists, so it is in place before the first tap.
        final LGSDKAccountService account = LGAccountManager.getAccountService();
        // The type passed to the login callback indexes this array: 1 gives "login", 2 "bind", 3
        // "switch". For example, onSuccess with type 3 records "switch: <open_id> ...".
        // ExampleGameRun's print waits for these prefixes.
        final String[] types = {"", "login", "bind", "switch"};
        account.setLoginCallback(new ILoginCallback() {
            @Override
            public void onSuccess(User user, int type) {
                results.add(types[type] + ": " + user.open_id + " " + user.login_type + " " + user.mobile);
            }

            @Override
            public void onFail(int code, String msg, int type) {
                results.add(types[type] + " failed: " + code + " " + msg);
            }
        });
        View.OnClickListener tap = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login, switch and bind pass no callback of their own. Their results arrive
                // through the login callback above.
                if (v == login) {
                    account.loginNormal(ExampleGameActivity.this);
                } else if (v == switchAccount) {
                    account.switchAccount();
                } else if (v == bind) {
                    account.bindAccount();
                } else if (v == closeAccount) {
                    account.closeAccount(new ICloseAccountCallback() {
                        @Override
                        public void onFail(int code, String msg) {
                            results.add("close account failed: " + code + " " + msg);
                        }

                        @Override
                        public void onSuccess(String msg) {
                            results.add("close account: " + msg);
                        }
                    });
                } else if (v == accountInfo) {
                    account.queryAccountInfo(new IQueryAccountInfoCallback() {
                        @Override
                        public void onFail(int code, String msg) {
                            results.add("account info failed: " + code + " " + msg);
                        }

                        @Override
                        public void onQuerySuccess(String info) {
                            results.add("account info: " + info);
                        }
                    });
                } else if (v == realName) {
                    VGameCore.getRealNameManager().realNameAuth(ExampleGameActivity.this);
                } else if (v == unbind) {
                    account.unbindAccount(new IUnbindAccountCallback() {
                        @Override
                        public void onFail(int code, String msg) {
                            results.add("unbind failed: " + code + " " + msg);
                        }

                        @Override
                        public void onUnbindSuccess(User user) {
                            results.add("unbind: " + user.open_id + " " + user.login_type);
                        }
                    });
                } else {
                    account.updateNickName(new INickNameUpdate() {
                        @Override
                        public void onSuccess(String name) {
                            results.add("nickname: " + name);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            results.add("nickname failed: " + code + " " + msg);
                        }
                    });
                }
            }
        };
        // The two-argument button helper also sets a protocol-page listener. The loop below
        // replaces it with tap, because a view holds one click listener and setOnClickListener
        // overwrites it.
        login = button(layout, "Log in");
        switchAccount = button(layout, "Switch account");
        bind = button(layout, "Bind phone");
        closeAccount = button(layout, "Close account");
        accountInfo = button(layout, "Account info");
        unbind = button(layout, "Unbind");
        nickName = button(layout, "Nickname");
        realName = button(layout, "Real name");
        for (Button button : new Button[] {login, switchAccount, bind, closeAccount, accountInfo, unbind, nickName, realName}) {
            button.setOnClickListener(tap);
        }
    }

    /**
     * The device privacy service, for a game that does not use the SDK's accounts: query what the
     * server keeps for this device, and close it.
     */
    private void deviceButtons(LinearLayout layout) {
        // These two buttons are built inline rather than through a helper, each with its own
        // listener.
        devicePrivacyInfo = new Button(this);
        devicePrivacyInfo.setText("Device privacy info");
        devicePrivacyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Query and close both go through DeviceInfoService rather than the account
                // service. ExampleGameRun taps query, close and query again, and reads the newest
                // result after each tap.
                DeviceInfoService.getInstance().queryDevicePrivacyInfo(new IQueryDevicePrivacyInfoCallback() {
                    @Override
                    public void onQuerySuccess(String info) {
                        results.add("device privacy info: " + info);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        results.add("device privacy info failed: " + code + " " + message);
                    }
                });
            }
        });
        layout.addView(devicePrivacyInfo);
        closeDeviceInfo = new Button(this);
        closeDeviceInfo.setText("Close device info");
        closeDeviceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfoService.getInstance().closeDeviceInfo(new ICloseDeviceInfoCallback() {
                    @Override
                    public void onSuccess(String message) {
                        results.add("device info closed: " + message);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        results.add("close device info failed: " + code + " " + message);
                    }
                });
            }
        });
        layout.addView(closeDeviceInfo);
    }

    /** The SDK tells the game each real-name result, and when the anti-addiction limit ends its play. */
    private void antiAddictionCallback() {
        // The global real-name callback reports every real-name result the SDK delivers, including
        // those after the real-name screen opened by the realName button.
        VGameCore.getRealNameManager().setGlobalRealNameAuthCallback(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult) {
                results.add("real name: valid=" + isRealNameValid + ", adult=" + isAdult);
            }

            @Override
            public void onFail(int errorCode, String message) {
                results.add("real name failed: " + errorCode + " " + message);
            }
        });
        // Only the fact that the callback fired is recorded. The content of result is not read.
        VGameCore.getRealNameManager().setAntiAddictionGlobalCallback(new LGAntiAddictionGlobalCallback() {
            @Override
            public void onTriggerAntiAddiction(LGAntiAddictionGlobalResult result) {
                results.add("anti-addiction callback: play time is up, the game ends play");
            }
        });
    }

    /** Ads and the buyout guard: a rewarded ad for 10 coins, and the guard's switch (demo package). */
    private void adButtons(LinearLayout layout) {
        showAd = new Button(this);
        showAd.setText("Watch an ad for 10 coins");
        showAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a COIN reward named "coin" with an amount of 10. Exactly one of onError
                // and onSuccess adds a line prefixed "ad ", which runAds waits for.
                VGameAd.getAdService().showAd(AdRewardTypes.COIN, "coin", 10, 1, "watch an ad for 10 coins",
                        new IAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                results.add("ad failed: " + code + " " + msg);
                            }

                            @Override
                            public void onSuccess(int rewardType, String rewardName, int rewardAmount, int adStyle,
                                                  String rewardTip) {
                                // Records the amount and name that the SDK reports, not the 10 and
                                // "coin" that were asked for.
                                results.add("ad reward: " + rewardAmount + " " + rewardName);
                            }
                        });
            }
        });
        layout.addView(showAd);
        buyoutSwitch = new Button(this);
        buyoutSwitch.setText("Anti-piracy remind switch");
        buyoutSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is added to results here. The SDK answers with a dialog and a toast,
                // which runAds reads through Robolectric.
                VGameBuyout.switchBuyoutIntercept();
            }
        });
        layout.addView(buyoutSwitch);
    }

    /**
     * Every button made here gets the protocol listener, which falls back to the identity protocol
     * for any view other than privacy and user. Callers that need another action replace the
     * listener afterwards.
     */
    private Button button(LinearLayout layout, String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // privacy and user are assigned from this method's return value, so the comparison
                // only works at click time, after onCreate has set them.
                if (v == privacy) {
                    VGameCore.openPrivacyProtocol();
                } else if (v == user) {
                    VGameCore.openUserProtocol();
                } else {
                    VGameCore.openIdentifyProtocol();
                }
            }
        });
        layout.addView(button);
        return button;
    }

    // ---- pay: the game's order number and amount (fen) are typed in; each button makes one pay call ----
    public EditText payOrderNo;
    /**
     * Public so ExampleGameRun can type an order number and an amount before tapping a pay button.
     */
    public EditText payAmount;
    public Button paySupport;
    public Button pay;
    public Button paySigned;
    public Button payNoAccount;
    public Button payNoAccountSigned;

    private void payButtons(LinearLayout layout) {
        payOrderNo = new EditText(this);
        payAmount = new EditText(this);
        layout.addView(payOrderNo);
        layout.addView(payAmount);
        // One listener for the five pay buttons. It reads both fields on every tap, so each call
        // uses the text present at that moment.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderNo = payOrderNo.getText().toString();
                long amount;
                try {
                    // Prefixing "0" turns an empty field into 0 instead of an exception: "" parses
                    // as "0", which is 0, and "600" parses as "0600", which is 600. A sign or any
                    // other non-digit, as in "-5" becoming "0-5", or a value beyond the long
                    // range, throws and ends the tap with one result line and no pay call.
                    amount = Long.parseLong("0" + payAmount.getText());
                } catch (NumberFormatException e) {
                    results.add("amount not a whole number of fen: " + payAmount.getText());
                    return;
                }
                String notifyUrl = "https://game.example/pay_notify";
                if (v == paySupport) {
                    LGPayManager.getPayService().queryPaySupport(amount, new LGPaySupportCallback() {
                        @Override
                        public void onResponse(int code, String msg) {
                            results.add("queryPaySupport: " + code + " " + msg);
                        }
                    });
                } else if (v == pay) {
                    // The order number is passed as typed, so it may be empty. ExampleGameRun taps
                    // pay with no number and then with an amount of 0, and each tap gives one
                    // result line.
                    LGPayManager.getPayService().tryPay(orderNo, "100 gems", amount, notifyUrl, "gems_100", "",
                            0, 0, "level=1", payResult("tryPay"));
                } else if (v == paySigned) {
                    // The signing call takes the amount as a string. The signed string is recorded
                    // before tryPay, so this branch adds two lines, which runPay waits for.
                    String sign = LGPayManager.getPayService().generateSign("", orderNo, "100 gems", "" + amount,
                            notifyUrl, "gems_100", "", 0, 0, "level=1", "MD5");
                    results.add("generateSign: " + sign);
                    LGPayManager.getPayService().tryPay(sign, payResult("tryPay(signed)"));
                } else if (v == payNoAccount) {
                    // The no-account path names the player itself ("player-7") instead of relying
                    // on a logged-in account.
                    PayNoAccountManager.getPayNoAccountService().tryPayNoAccount("player-7", orderNo, "100 gems",
                            amount, notifyUrl, "gems_100", "", 0, 0, "level=1", payResult("tryPayNoAccount"));
                } else {
                    String sign = PayNoAccountManager.getPayNoAccountService().generateSignNoAccount("player-7",
                            orderNo, "100 gems", "" + amount, notifyUrl, "gems_100", "", 0, 0, "level=1", "MD5");
                    results.add("generateSignNoAccount: " + sign);
                    PayNoAccountManager.getPayNoAccountService().tryPayNoAccount(sign,
                            payResult("tryPayNoAccount(signed)"));
                }
            }
        };
        paySupport = button(layout, "Can I pay?", listener);
        pay = button(layout, "Buy 100 gems", listener);
        paySigned = button(layout, "Buy 100 gems (signed order)", listener);
        payNoAccount = button(layout, "Buy 100 gems without account", listener);
        payNoAccountSigned = button(layout, "Buy 100 gems without account (signed order)", listener);
    }

    /**
     * Unlike the two-argument helper, this one installs the given listener and no protocol
     * listener.
     */
    private Button button(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
        return button;
    }

    /**
     * Builds a callback that prefixes each pay result with the name of the call, so the tryPay
     * variants can be told apart in results.
     */
    private LGPayCallback payResult(final String call) {
        return new LGPayCallback() {
            @Override
            public void onPayResult(int code, String msg) {
                results.add(call + ": " + code + " " + msg);
            }
        };
    }

    // ---- feedback, mail and redemption codes (after login) ----

    public Button feedback;
    /**
     * Public so ExampleGameRun can tap these and type into redeemCode.
     */
    public Button fetchMail;
    public Button ackMail;
    public EditText redeemCode;
    public Button inquireCode;
    public Button confirmCode;
    /** The ids of the mails last fetched, which "Ack mail" acknowledges. */
    private int[] mailIds = new int[0];

    private void feedbackButtons(LinearLayout layout) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single listener for the five feedback and mail buttons. Any view not matched
                // by the first three branches is treated as a redemption tap.
                if (v == feedback) {
                    openFeedback();
                } else if (v == fetchMail) {
                    LGAccountManager.getMailService().fetchMail(ExampleGameActivity.this, new LGMailFetchCallBack() {
                        @Override
                        public void onSuccess(String mails) {
                            results.add("mail: " + mails);
                            // The mail text is read as a JSON array of objects that each carry an
                            // int "id". If new JSONArray fails, the previous ids stay in place.
                            // Either way the raw text has already been recorded.
                            try {
                                JSONArray list = new JSONArray(mails);
                                // The array is replaced on every successful parse, so a later ack
                                // covers only the mails from the latest fetch, in fetched order.
                                mailIds = new int[list.length()];
                                for (int i = 0; i < list.length(); i++) {
                                    mailIds[i] = list.getJSONObject(i).getInt("id");
                                }
                            } catch (Exception e) {
                                results.add("mail list unreadable: " + e);
                            }
                        }

                        @Override
                        public void onFail(int code, String message) {
                            results.add("mail failed: " + code + " " + message);
                        }
                    });
                } else if (v == ackMail) {
                    LGAccountManager.getMailService().ackMail(ExampleGameActivity.this, mailIds, new LGMailAckCallBack() {
                        @Override
                        public void onSuccess() {
                            results.add("mail acked");
                        }

                        @Override
                        public void onFail(int code, String message) {
                            results.add("mail ack failed: " + code + " " + message);
                        }
                    });
                } else {
                    // Both inquireCode and confirmCode arrive here. v == confirmCode picks
                    // confirm, so any other view that reaches this branch inquires. The code is
                    // read from the field at tap time.
                    redeem(v == confirmCode, redeemCode.getText().toString());
                }
            }
        };
        feedback = button(layout, "Feedback", listener);
        fetchMail = button(layout, "Fetch mail", listener);
        ackMail = button(layout, "Ack mail", listener);
        redeemCode = new EditText(this);
        redeemCode.setHint("Redemption code");
        layout.addView(redeemCode);
        inquireCode = button(layout, "Inquire code", listener);
        confirmCode = button(layout, "Confirm code", listener);
    }

    /**
     * The feedback service reports through up to three callbacks: opened or not opened, and later
     * closed, with whether anything was submitted.
     */
    private void openFeedback() {
        LGAccountManager.getFeedbackService().openUserFeedback(this, new LGUserFeedbackCallback() {
            @Override
            public void onOpenSuccess() {
                results.add("feedback opened");
            }

            @Override
            public void onOpenFail(int code, String message) {
                results.add("feedback not opened: " + code + " " + message);
            }

            @Override
            public void onClose(boolean submitted) {
                results.add("feedback closed, submitted=" + submitted);
            }
        });
    }

    /**
     * code is captured so each result line names the code it belongs to. ExampleGameRun inquires
     * about two codes in a row and tells their answers apart this way.
     */
    private void redeem(final boolean confirm, final String code) {
        if (confirm) {
            LGAccountManager.getRedemptionService().confirmRedeemCode(code, new LGRedemptionCodeConfirmCallback() {
                @Override
                public void onSuccess(String reward) {
                    results.add("code " + code + " redeemed: " + reward);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    results.add("code " + code + " not redeemed: " + errorCode + " " + errorMsg);
                }
            });
        } else {
            LGAccountManager.getRedemptionService().inquireRedeemCode(code, new LGRedemptionCodeInquireCallback() {
                @Override
                public void onSuccess(String reward) {
                    results.add("code " + code + ": " + reward);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    results.add("code " + code + " inquiry failed: " + errorCode + " " + errorMsg);
                }
            });
        }
    }

    // ---- core services: the debug tools (background music, SDK version) and the SDK's browser ----
    public Button music;
    public Button sdkVersion;
    public Button browser;

    private void coreButtons(LinearLayout layout) {
        // playing lives on this one listener instance, so it persists across taps. It starts
        // false, so the first music tap starts the music, the second stops it, and each tap adds
        // one line.
        View.OnClickListener tap = new View.OnClickListener() {
            private boolean playing;

            @Override
            public void onClick(View v) {
                if (v == music) {
                    playing = !playing;
                    if (playing) {
                        VGameCore.getDebugService().playBackgroundMusic();
                    } else {
                        VGameCore.getDebugService().stopBackgroundMusic();
                    }
                    results.add("background music " + (playing ? "on" : "off"));
                } else if (v == sdkVersion) {
                    // The version screen is shown by the SDK, while the version string is read
                    // separately for the result line.
                    VGameCore.getDebugService().showSdkVersion();
                    results.add("sdk version " + VGameCore.getDebugService().getSdkVersion());
                } else {
                    // The deeplink callback is registered on every tap before the browser opens,
                    // so a link followed inside the page reaches this callback and is recorded.
                    VGameCore.getAddedService().registerDeeplinkInnerCallback(new IDeeplinkInnerCallback() {
                        @Override
                        public void deeplinkFromInner(String deeplink) {
                            results.add("deeplink from the page: " + deeplink);
                        }
                    });
                    VGameCore.getAddedService().startBrowser("https://game.example/event?id=1");
                }
            }
        };
        // Built with the three-argument helper, so each button gets only the tap listener and no
        // protocol listener.
        music = button(layout, "Background music", tap);
        sdkVersion = button(layout, "SDK version", tap);
        browser = button(layout, "Event page", tap);
    }
}
