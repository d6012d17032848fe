package com.renmeria.model;

/**
 * Reply of the hot topic request in SelectTopicActivity111. Nothing of it is read there.
 */
public class HotTopicListModel extends BaseModel {

}
