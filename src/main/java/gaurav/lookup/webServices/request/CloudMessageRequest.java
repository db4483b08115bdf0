/*
 * Device details sent as the heartbeat request body; Lombok generates accessors, equals, hashCode,
 * toString, a builder and both constructors.
 */
package gaurav.lookup.webServices.request;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class CloudMessageRequest {
    private String id;
    private String deviceName;
    private String osVersion;
    private String appVersion;
    private String cloudMessageId;
    /**
     * This is stored as plain text; no field here has the nested Metadata type.
     */
    private String metadata;

    @AllArgsConstructor
    @Data
    @ToString
    @NoArgsConstructor
    public static class Metadata {
        private Map<String, ?> preferences;
        private String buildType;
        private boolean isProApp;
    }
}
