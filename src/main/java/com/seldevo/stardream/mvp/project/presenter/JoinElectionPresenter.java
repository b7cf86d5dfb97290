/*
 * Serves two requests on one StarDreamModel instance: a GET that loads data for the join-election
 * screen, and a submission that sends RequestBody parameters through postContainFile. Each request
 * reports success to its own view method, and both send failures to showError. mvpView is
 * inherited from BasePresenter and is read when a callback fires.
 */
package com.seldevo.stardream.mvp.project.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

import okhttp3.RequestBody;

public class JoinElectionPresenter extends BasePresenter<Contract.JoinElectionBridgeSectionIView> implements Contract.JoinElectionBridgeSectionIPresenter {
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void joinElectionBridgeSection(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.joinElectionBridgeSectionResult(data);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }

    @Override
    public void submitJoinElection(String url, Map<String, RequestBody> params) {
        // The caller has already built the values as RequestBody objects, so this map goes to
        // postContainFile rather than get. Only the success target differs from the request above.
        starDreamModel.postContainFile(url, params, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.submitJoinElectionResult(data);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }
}
