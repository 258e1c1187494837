package com.valsaro.pr.eventcollector.jobs;

import com.google.gson.Gson;

/**
 * A database job that converts events to and from JSON.
 */
public abstract class GsonJob extends ContextDBJob {

    protected Gson gson = new Gson();
}
