/*
 * Response model carrying a version, a section video, type and tips, and a display scale.
 */
package com.renmeria.model;

public class ReadmeModel extends BaseModel {

    /**
     * Stays 0 when the JSON has no version.
     */
    private int version;
    private String sectionVideo;

	private String sectionType;
	private String tips;

    /**
     * Defaults to 0.5. Gson keeps this when the JSON omits scale, because the class has a
     * no-argument constructor.
     */
    private float scale = .5f;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    public String getSectionVideo() {
        return sectionVideo;
    }

    public void setSectionVideo(String sectionVideo) {
        this.sectionVideo = sectionVideo;
    }

    public String getSectionType() {
		return sectionType;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}


    private String sectionNotation;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

}
