/*
 * Brings Firebase Messaging topic subscriptions in line with a wanted set, using the set last
 * saved in preferences as the previous state. When the two differ, all old topics are
 * unsubscribed, all new ones subscribed, and the new set is saved.
 */
package si.galsavo.mm.marinamaster.util;

import android.app.Activity;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashSet;
import java.util.Set;

public class MessagingUtils {

	private MessagingUtils() {}

	public static void updateTopicSubscription(Activity activity, Set<String> topicList) {
		Set<String> prevTopicList = PreferenceUtils.getStringSetValue(activity, PreferenceUtils.PrefKey.TOPIC_LIST.getCode());
		if(!doesTwoSetsContainSameElements(prevTopicList, topicList)) {
			
			for(String topicName : prevTopicList) {
				FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName);
			}
			
			for(String topicName : topicList) {
				FirebaseMessaging.getInstance().subscribeToTopic(topicName);
			}
			
			PreferenceUtils.setStringSetValue(activity, PreferenceUtils.PrefKey.TOPIC_LIST.getCode(), topicList);
		}
	}

	private static boolean doesTwoSetsContainSameElements(Set<String> prevTopicList, Set<String> topicList) {
		if (prevTopicList.size() != topicList.size()) {
			return false;
		}
		Set<String> firstSet = new HashSet<>(prevTopicList);
	    Set<String> secondSet = new HashSet<>(topicList);
	    // Once sizes match, an intersection as large as the first set proves equality: {a,b}
	    // against {a,c} keeps {a}, size 1 rather than 2.
	    firstSet.retainAll(secondSet);
	    return (firstSet.size() == prevTopicList.size());
	}
}
