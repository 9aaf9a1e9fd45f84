/*
 * Turns an OK response's "itemList" array into MakeupInfo objects. The list stays empty when the
 * status is not OK.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager.ResponseStatus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetMakeupItemListResponse extends BaseResponse2 {

	private final List<MakeupInfo> makeupItems = new ArrayList<>();

	public GetMakeupItemListResponse(String response) throws JSONException {
		super(response);
		if (status != ResponseStatus.OK)
			return;

		JSONArray lookArray = jsonBody.getJSONArray("itemList");

		// An item whose MakeupInfo constructor throws ParseException is logged and skipped, so one
		// bad entry does not drop the rest; any other exception ends the whole constructor.
		for (int ii = 0; ii < lookArray.length(); ++ii) {
			try {
				makeupItems.add(new MakeupInfo((JSONObject) lookArray.get(ii)));
			} catch (ParseException e) {
				Logger.error("GetMakeupItemListResponse", "Parse MakeupItemMetadata failed.", e);
			}
		}
	}

	public List<MakeupInfo> getMakeupItems() {
		// Returns the internal mutable list itself.
		return makeupItems;
	}

}
