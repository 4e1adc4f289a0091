package org.zalvetro.dailyquests.broadcaster.side.server;

import org.zalvetro.dailyquests.broadcaster.common.SidedLoader;

/**
 * Dedicated-server loader; the server needs nothing beyond the shared loading.
 */
public class SLoader extends SidedLoader {
}
