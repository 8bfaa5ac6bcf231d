// Stand-in for the mini-app SDK's BasePrepareController
// (com.cloud.tmc.miniapp.prepare.controller): runs the queued steps one after another. A step that
// returns goes on to the next; a step may instead finish the flow, stop it to be continued by the
// next start, or report an error.
package com.cloud.tmc.miniapp.prepare.controller;

import com.cloud.tmc.integration.model.AppModel;
import com.cloud.tmc.miniapp.prepare.steps.PrepareException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.config.prepare.PrepareParam;
import app.prepare.step.PrepareCallback;
import app.prepare.step.PrepareStep;

public abstract class BasePrepareController implements PrepareController {

    protected Queue<PrepareStep> steps = new LinkedList<>();
    protected PrepareParam context;
    protected PrepareCallback callback;
    protected List interceptors = new ArrayList();
    private PrepareStep current;
    private boolean stopped;
    private boolean finished;

    public void bindContext(PrepareParam param, PrepareCallback callback) {
        this.context = param;
        this.callback = callback;
    }

    public void setInterceptors(List interceptors) {
        this.interceptors = interceptors;
    }

    @Override
    public void start() {
        if (finished) {
            return;
        }
        stopped = false;
        if (current == null && callback != null) {
            callback.onStart();
            callback.onLoadingChanged(true);
        }
        while (!finished && !stopped) {
            if (current == null) {
                current = steps.poll();
                if (current == null) {
                    finish();
                    return;
                }
            }
            PrepareStep step = current;
            try {
                step.execute(this, context, callback);
            } catch (PrepareException e) {
                moveToError(e);
                return;
            }
            if (!stopped && current == step) {
                step.finish();
                current = null;
            }
        }
    }

    @Override
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        if (current != null) {
            current.finish();
            current = null;
        }
        if (callback != null) {
            callback.onLoadingChanged(false);
        }
    }

    @Override
    public void moveToContinue() {
        stopped = true;
    }

    @Override
    public void moveToError(PrepareException error) {
        finish();
    }

    @Override
    public void onGetAppInfo(AppModel appModel) {
        context.setAppModel(appModel);
    }

    public boolean isFinished() {
        return finished;
    }
}
