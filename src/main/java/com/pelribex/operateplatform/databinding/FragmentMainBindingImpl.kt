/*
 * Binds the main fragment layout to a MainFragmenViewModel; its only live effect is that tapping
 * the select-all text flips the view model's selectedAll flag. The constructor pulls the views out
 * of the inflated layout once, through mapBindings and sViewsWithIds. dirtyFlags records pending
 * work under this object's lock: bit 2 comes from invalidateAll and wires the click listener, bit
 * 1 marks a new view model, and executeBindings takes and clears them.
 */
package com.pelribex.operateplatform.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.core.click.ClickDispatcher
import com.pelribex.operateplatform.BR
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.page.main.message.MainFragmenViewModel

open class FragmentMainBindingImpl private constructor(bindingComponent:DataBindingComponent?,root:View, values:Array<Any?>):com.pelribex.operateplatform.databinding.FragmentMainBinding(bindingComponent,root,0,(values[3]as ConstraintLayout?),values[6]as FrameLayout?,values[5]as ImageView?,values[2]as LinearLayout?,values[4]as TextView?,values[1]as TextView?),ClickDispatcher.ClickListener{
    /**
     * The seven slots hold the root layout at 0, the select-all text at 1, and the views listed in
     * sViewsWithIds at 2 to 6.
     */
    constructor(bindingComponent:DataBindingComponent?,root:View):this(bindingComponent,root,ViewDataBinding.mapBindings(bindingComponent,root,7,null,sViewsWithIds))
     override fun invalidateAll() {
         // Assigns rather than ORs, so a pending bit 1 is dropped; executeBindings ignores that
         // bit anyway.
         synchronized(this){dirtyFlags=2L}
         requestRebind()
     }
     override fun hasPendingBindings()= synchronized(this){ if(dirtyFlags!= 0L){ true} else{ false}}
    /**
     * Any id other than BR.viewModel returns false, telling the caller the variable is unknown.
     */
    override fun setVariable(variableId:Int, @Nullable variable:Any?)=if(BR.viewModel==variableId){setViewModel((variable as MainFragmenViewModel?));true}else{ false}
     override fun setViewModel(@Nullable viewModel:MainFragmenViewModel?){this.viewModel=viewModel
        synchronized(this){
            dirtyFlags=dirtyFlags or 1L
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }
    final override fun onViewClick(id:Int,v:View){
        val listener=viewModel
        if(null!=listener){
            // The view model is read at click time, so a later setViewModel needs no rebind;
            // postValue delivers the toggle to observers asynchronously.
            listener.selectedAll.postValue(!listener.selectedAll.value!!)
        }
    }
     public override fun executeBindings(){var dirtyFlags:Long
        // Because the flags are swapped under the lock, a rebind requested during this pass leaves
        // its flags for the next pass.
        synchronized(this){dirtyFlags=this.dirtyFlags
            this.dirtyFlags=0L}
        if((dirtyFlags and 2L)!= 0L){tvSelectAll.setOnClickListener((mClickDispatcher))}
    }
    public override fun onFieldChange(localFieldId:Int,observable:Any?,fieldId:Int):Boolean= false
    /**
     * Starts with all bits set; the init block replaces this with 2.
     */
    @JvmField var dirtyFlags:Long=-1L
    @JvmField val mClickDispatcher:View.OnClickListener?=ClickDispatcher(this,1)

    @JvmField val rootLayout:LinearLayout
init{rootLayout=values[0]as LinearLayout
        rootLayout.setTag(null)
        tvSelectAll.setTag(null)
        setRootTag(root)
        invalidateAll()
    }companion object{@JvmField val sViewsWithIds:SparseIntArray?=SparseIntArray().apply {put(R.id.ll,2)
        put(R.id.cl,3)
        put(R.id.tv_main,4)
        put(R.id.iv_read_all,5)
        put(R.id.fl,6)
    }}
}
