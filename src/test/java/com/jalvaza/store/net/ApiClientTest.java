package com.jalvaza.store.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.CommentList;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.model.ResourceTypeList;
import com.jalvaza.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private static final String INDEX = "http://apitest.themestore.example/themes/default/index";
	private final ObjectMapper mapper = new ObjectMapper();

	@Before
	public void startServer() throws Exception {
		StubServer.start();
	}

	private ResourceList list(int page, String classId, String sort, String period) throws Exception {
		String json = ApiClient.request(INDEX, "themeslist", null, AppConfig.clientId, AppConfig.clientKey,
				page, 15, 50054, classId, sort, 0, period);
		return mapper.readValue(json, ResourceList.class);
	}

	@Test
	public void listsThemesPageByPageAndByCategory() throws Exception {
		ResourceList first = list(1, "", "new", "total");
		ResourceList second = list(2, "", "new", "total");
		assertEquals(first.total, first.list.size() + second.list.size());
		assertEquals(15, first.list.size());
		Set<Integer> ids = new HashSet<Integer>();
		for (Resource r : first.list) {
			ids.add(r.resourceId);
		}
		for (Resource r : second.list) {
			assertTrue("pages overlap", ids.add(r.resourceId));
		}

		ResourceTypeList types = mapper.readValue(ApiClient.fetchTypeList(50054), ResourceTypeList.class);
		String classId = types.list.get(1).getClassId();
		ResourceList category = list(1, classId, "downs", "week");
		assertEquals(types.list.get(1).getTotal(), category.total);
		assertTrue(category.total < first.total);
	}

	@Test
	public void searchesByKeyword() throws Exception {
		ResourceList found = mapper.readValue(ApiClient.searchResources(null, AppConfig.searchUrl,
				AppConfig.searchKey, 1, 15, 50054, "ocean"), ResourceList.class);
		assertEquals(1, found.total);
		assertEquals("Ocean Theme", found.list.get(0).resourceName);
		assertEquals("0.00", found.list.get(0).price);
	}

	@Test
	public void fetchesDetailAndCommentsAndStoresANewComment() throws Exception {
		ResourceList detail = mapper.readValue(ApiClient.fetchDetail(AppConfig.userId, AppConfig.sessionKey, 1001),
				ResourceList.class);
		assertEquals(1001, detail.resourceDetail.resourceId);
		assertTrue(detail.resourceDetail.multiplePic.length > 0);
		assertTrue(detail.list.size() > 0);
		assertNull(ApiClient.fetchDetail(null, null, 999999));

		CommentList newest = mapper.readValue(ApiClient.fetchComments(1001, 1, 3), CommentList.class);
		assertEquals(3, newest.list.size());
		CommentList all = mapper.readValue(ApiClient.fetchComments(1001, 1, 20), CommentList.class);
		CommentList rest = mapper.readValue(ApiClient.fetchComments(1001, 2, 20), CommentList.class);
		assertEquals(all.getTotal(), all.list.size() + rest.list.size());

		assertTrue(ApiClient.postComment(1002, "tester", "Nice dock") != null);
		assertNull(ApiClient.postComment(1002, "tester", " "));
		CommentList after = mapper.readValue(ApiClient.fetchComments(1002, 1, 3), CommentList.class);
		assertEquals("Nice dock", after.list.get(0).getMessage());
	}
}
