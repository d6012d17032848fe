/*
 * Parses the home feed in two passes. Gson first maps the response into a list of HomeDataBean
 * items. Then each item's raw "data" is re-read from the original JSON and parsed by view type,
 * either as one BaseHomeDataBean or as a list. Gson's list position i is matched to JSON array
 * index i, so both must come from the same jsonObject.
 */
package com.renmeria.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmeria.adapter.HomeRecyclerAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeListModel extends BaseModel {

	private ResultBean result;

	public static HomeListModel pareseObject(JSONObject jsonObject) {
		HomeListModel model = BaseModel.pareseObject(jsonObject, HomeListModel.class);

		if (model != null) {

			try {

				// Skips the second pass when there is no result or no data list, returning the
				// model Gson alone produced.
				if (model.getResult() != null && model.getResult().getData() != null) {

					List<ResultBean.HomeDataBean> data = model.getResult().getData();

					for (int i = 0; i < data.size(); i++) {
						ResultBean.HomeDataBean dataBean = data.get(i);

						int viewType = dataBean.getViewType();
						JSONObject resultObject = jsonObject.getJSONObject("result");
						JSONArray dataArray = resultObject.getJSONArray("data");
						JSONObject itemObject = dataArray.getJSONObject(i);
						Gson gson = new Gson();

						// Feed, big banner, small banner and news items carry one object under
						// "data", and the three slide types carry an array. Any other view type
						// leaves both dataObject and dataList null.
						if (viewType == HomeRecyclerAdapter.TYPE_FEED || viewType == HomeRecyclerAdapter.TYPE_BIG_BANNER || viewType == HomeRecyclerAdapter.TYPE_SMALL_BANNER || viewType == HomeRecyclerAdapter.TYPE_NEWS) {

							dataBean.setDataObject(gson.fromJson(itemObject.getJSONObject("data").toString(), BaseHomeDataBean.class));

						} else if (viewType == HomeRecyclerAdapter.TYPE_MUSIC_SLIDE || viewType == HomeRecyclerAdapter.TYPE_USER_SLIDE || viewType == HomeRecyclerAdapter.TYPE_BANNER_SLIDE) {

							// The anonymous TypeToken subclass keeps the List<BaseHomeDataBean>
							// element type that erasure would otherwise lose.
							dataBean.setDataList(gson.fromJson(itemObject.getJSONArray("data").toString(), new TypeToken<List<BaseHomeDataBean>>() {
							}.getType()));
						}
					}
				}

			} catch (Exception e) {
				// A failure stops the loop at that item: earlier items keep their parsed data,
				// later ones stay unfilled, and the model is still returned.
				e.printStackTrace();
			}
		}

		return model;
	}

	public ResultBean getResult() {
		return result;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	public static class BaseHomeDataBean extends BaseDataTypeModel {

	}

	public static class ResultBean {

		private PageDataModel page;
		private List<HomeDataBean> data;

		public PageDataModel getPage() {
			return page;
		}

		public void setPage(PageDataModel page) {
			this.page = page;
		}

		public List<HomeDataBean> getData() {
			return data;
		}

		public void setData(List<HomeDataBean> data) {
			this.data = data;
		}

		public static class HomeDataBean extends BaseHomeDataBean {

			private BaseHomeDataBean dataObject;
			private List<BaseHomeDataBean> dataList;

			public List<BaseHomeDataBean> getDataList() {
				return dataList;
			}

			public void setDataList(List<BaseHomeDataBean> dataList) {
				this.dataList = dataList;
			}

			public BaseHomeDataBean getDataObject() {
				return dataObject;
			}

			public void setDataObject(BaseHomeDataBean dataObject) {
				this.dataObject = dataObject;
			}

		}
	}

}
