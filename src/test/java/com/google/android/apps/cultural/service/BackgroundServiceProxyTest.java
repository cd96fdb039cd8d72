package com.google.android.apps.cultural.service;

import static com.google.android.apps.cultural.testing.TestHost.await;
import static org.junit.Assert.assertEquals;

import com.google.android.apps.cultural.content.ExhibitListData;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.android.apps.cultural.testing.TestHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The background service and data layer against the stand-in content server (jobs 23 and 24). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceProxyTest {

  @Rule public final TestHost host = new TestHost();

  @Test
  public void exhibitListArrivesWithTitlesAndVrFlags() throws Exception {
    BackgroundServiceProxy proxy = host.boundProxy();
    ExhibitListData list = await(proxy.getExhibitList(null, true)).exhibitList;
    List<String> titles = new ArrayList<>();
    List<String> vr = new ArrayList<>();
    for (ExhibitListItemData item : list.items) {
      titles.add(item.exhibitTitleHtml);
      if (item.cardboardPlayback) {
        vr.add(item.exhibitId);
      }
    }
    assertEquals(4, titles.size());
    assertEquals(List.of("vr-grand-hall"), vr);
  }
}
