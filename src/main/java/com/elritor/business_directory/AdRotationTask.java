/*
 * Runs one ad-rotation tick for the category screen that the poll task reaches. From tick 10 on,
 * the ad area is visible. On every tenth tick the fallback image is rotated, or, when online and
 * no ad is shown, the live ad view is added.
 */
package com.elritor.business_directory;

import android.view.View;
import android.widget.LinearLayout;

	class AdRotationTask implements Runnable{
		final AlphabetPollTask poll;
		AdRotationTask(final AlphabetPollTask poll){
			this.poll = poll;
		}
		
		@Override
		public void run (){
			
			if(poll.category.tickCount>=10)
			{
				poll.category.adLayout.setVisibility(LinearLayout.VISIBLE);	
				if(poll.category.tickCount%10 == 0)
				{	
					if(poll.category.adShown == 1)
					{
						poll.category.rotateAdImage();
						poll.category.adShown = 0;
					}
					else if(poll.category.adShown == 0 && poll.category.isOnline)
					{
						poll.category.adImage.setVisibility(View.GONE);
						poll.category.addAdView();		
					}
					else
					{
					  poll.category.rotateAdImage();
					}
				}
			}
			
			// The count rises on every run, including the first nine, so the first rotation
			// happens on tick 10, then on ticks 20, 30 and so on.
			poll.category.tickCount++;
		}
}
