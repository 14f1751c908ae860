/*
 * Wraps a JSON reply whose array under "geozoneclassification" becomes a list of
 * GeozoneClassification items. Each item holds an id and a name, mapped from "id" and "name". The
 * getter returns the stored list itself, which is null when the key is absent.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

import java.util.List;

public class GeozoneClassificationResponse {

    @com.google.gson.annotations.SerializedName("geozoneclassification")
    private List<GeozoneClassification> geozoneClassifications;

    public List<GeozoneClassification> getGeozoneClassifications() {
        return geozoneClassifications;
    }

    @Override
    public String toString() {
        return "GeozoneClassificationResponse{" +
                "geozoneClassifications=" + geozoneClassifications +
                '}';
    }

    /**
     * Static nested class, so Gson can build items without an enclosing response instance; both
     * fields are strings.
     */
    public static class GeozoneClassification {
        @com.google.gson.annotations.SerializedName("id")
        private String geozoneId;

        @com.google.gson.annotations.SerializedName("name")
        private String geozoneName;

        public String getGeozoneId() {
            return geozoneId;
        }

        public void setGeozoneId(String geozoneId) {
            this.geozoneId = geozoneId;
        }

        public String getGeozoneName() {
            return geozoneName;
        }

        public void setGeozoneName(String geozoneName) {
            this.geozoneName = geozoneName;
        }

        @Override
        public String toString() {
            return "GeozoneClassification{" +
                    "id='" + geozoneId + '\'' +
                    ", name='" + geozoneName + '\'' +
                    '}';
        }
    }
}
