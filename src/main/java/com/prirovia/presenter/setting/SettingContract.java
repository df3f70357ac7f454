/*
 * Declares the settings screen's four requests: logout, reading the settings, and fetching the
 * music flag and the screen time. It also declares the view callbacks that receive each result,
 * plus the shared loading and failure hooks.
 */
package com.prirovia.presenter.setting;

import com.prirovia.model.entity.SettingInfo;
import com.prirovia.model.exception.ApiException;

public interface SettingContract {

    interface Presenter {

        void logout();

        void setting();

        void settingMusicFlag();

        void settingScreenTime();

    }

    interface View {

        void showLoading();

        void hideLoading();

        void showOnFailure(ApiException apiException);

        void toLogout(Integer result);

        void settingInfo(SettingInfo settingInfo);

        void showSettingMusicFlag(Integer musicFlag);

        void showSettingScreenTime(Integer screenTime);
    }
}
