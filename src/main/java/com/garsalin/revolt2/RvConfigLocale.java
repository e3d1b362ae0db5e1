package com.garsalin.revolt2;

public final class RvConfigLocale {

	public final static String REVOLT_AGENT_PACKAGE_NAME = "com.garsalin.revoltagent_dev";

	/** 설정파일의 Base Path와 lof file이름 */
	public final static String LOG_PATH = "/@log/";
	public final static String LOG_XML = "revolt_log_config.xml";

	/** 상품적용을 위해 정해진 이름 외우기 쉬운 점포 식별자 */
	public final static String m_AID = "YOUR_AID";

	/** 상품적용을 위해 정해진 이름 상품 식별자 */
	public final static String m_PID[] = { "YOUR_PID_1", "YOUR_PID_2",
			"YOUR_PID_3",
			"YOUR_PID_4"
	};

	public final static String REVOLT_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID"; // GCM sender id

}
