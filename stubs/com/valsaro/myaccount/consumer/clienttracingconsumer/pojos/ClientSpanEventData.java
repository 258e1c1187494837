// Stand-in for the event POJO library (com.valsaro.myaccount.*.pojos), which no registry serves: a plain
// Gson data class with only the members the project calls.
package com.valsaro.myaccount.consumer.clienttracingconsumer.pojos;

import com.google.gson.annotations.SerializedName;
import com.valsaro.myaccount.events.pojos.collector.event.eventdata.BaseEventData;

import java.util.List;

/** A tracing span (Zipkin form: times in microseconds). */
public class ClientSpanEventData extends BaseEventData {
    @SerializedName("name")
    private String name;
    @SerializedName("trace_id")
    private String traceId;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("id")
    private String id;
    @SerializedName("timestamp")
    private Long timestamp;
    @SerializedName("duration")
    private Long duration;
    @SerializedName("annotations")
    private List<ClientSpanAnnotation> annotations;
    @SerializedName("binary_annotations")
    private List<ClientSpanBinaryAnnotation> binaryAnnotations;

    public void setName(String name) { this.name = name; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public void setId(String id) { this.id = id; }
    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }
    public void setDuration(Long duration) { this.duration = duration; }
    public void setAnnotations(List<ClientSpanAnnotation> annotations) { this.annotations = annotations; }
    public void setBinaryAnnotations(List<ClientSpanBinaryAnnotation> binaryAnnotations) { this.binaryAnnotations = binaryAnnotations; }
}
