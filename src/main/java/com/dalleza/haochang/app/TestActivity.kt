/*
 * Hosts a UserHome2Fragment in the R.id.fl container and passes it the stored user id as its
 * "user_id" argument. Callers launch it through start.
 */
package com.dalleza.haochang.app

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.orhanobut.hawk.Hawk
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.UserHome2Fragment

class TestActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        val fragment = UserHome2Fragment()
        val bundle = Bundle()
        // Hawk holds the id as an Int; a missing value gives 0.
        bundle.putInt("user_id", Hawk.get<Int?>("user_id") ?: 0)//自己
        fragment.arguments = bundle
        // commit is asynchronous, so the fragment is attached on a later pass of the main thread.
        supportFragmentManager.beginTransaction().add(R.id.fl, fragment).commit()
    }

    companion object{
        fun start(context: Context) {
            // No extras are passed; the user id is read from Hawk in onCreate.
            context.startActivity(Intent(context, TestActivity::class.java))
        }
    }
}
