/*
 * Renders a Screen by setting the layout and the Screen's title. It then gets an
 * ExpenseOptionsFragment and binds the Screen to it. When rendering from saved state, it reuses
 * the fragment already in the container; otherwise it removes the held fragment and adds a new
 * one.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.LayoutIds;
import app.core.ResourceIds;

import com.belsavik.mobilebenefits.fragment.ExpenseOptionsFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class ExpenseOptionsActivity extends ScreenActivity {
    private ExpenseOptionsFragment expenseOptionsFragment;

    @Override
    public void renderScreen(Screen dto, boolean fromState) {
    
    	setContentView(LayoutIds.screenWithTwoPaneLayout);
		setToolbarTitle(dto.title);
        
        restoreScreenState(dto);

        if (fromState)
	    {
	    	// Trusts the FragmentManager to have restored the fragment. A null result skips
	    	// binding, and a fragment of another type in the container makes this cast throw
	    	// ClassCastException.
	    	expenseOptionsFragment = (ExpenseOptionsFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
	    }
        else if (findViewById(ResourceIds.fragmentContainer) != null) 	        { 		        		        	try { 	        		FragmentManager fragmentManager = getSupportFragmentManager();		        	FragmentTransaction ft = fragmentManager.beginTransaction();
		        	        	// Only the held reference is removed, and the container is not
		        	        	// searched. Binding happens after either branch as long as a
		        	        	// reference remains. A failed transaction clears the reference, so
		        	        	// the bind is skipped.
		        	        	if (expenseOptionsFragment != null) { 	        		ft.remove(expenseOptionsFragment); 	        	}	        		        			        	expenseOptionsFragment = new ExpenseOptionsFragment(); 	        	ft.add(ResourceIds.fragmentContainer, expenseOptionsFragment); 	        	ft.commitAllowingStateLoss(); 	        		        } 	        catch (Exception e) { 	        	e.printStackTrace(); 	        	expenseOptionsFragment = null; 	        } 		        }		                if (expenseOptionsFragment != null) {        	expenseOptionsFragment.bindScreen(dto); 		}
    }
}
